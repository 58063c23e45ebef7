package com.lanvebex.vplmcoredictionaryinterfaces;

/**
 * Core view of a volatile (computed, not stored) attribute.
 */
public interface IVPLMCoreDictionaryVolatile {
}
