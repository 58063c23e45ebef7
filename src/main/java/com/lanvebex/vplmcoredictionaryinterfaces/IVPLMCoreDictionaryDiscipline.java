package com.lanvebex.vplmcoredictionaryinterfaces;

/**
 * Core view of a dictionary discipline.
 */
public interface IVPLMCoreDictionaryDiscipline {
}
