package com.lanvebex.vplmcoredictionaryinterfaces;

/**
 * Core view of the signature of a behavioral sub-routine.
 */
public interface IVPLMCoreDictionarySignature {
}
