/*
 * Lists the dictionary Java operations as enum constants, each paired with a fixed integer code
 * from 0 to 15 that toInt returns.
 */
package com.lanvebex.plmdictionary.model;

public class PLMDictionaryAccessUtil
{
    public static enum PLMDictionaryJavaOperation
    {
        UNDEFINED(0),NewMajorRevisionAvailability(1),ChangeMaturityAvailability(2),DeleteAvailability(3),LockUnlockAvailability(4),
        TransferOwnershipAvailability(5),DuplicateAvailability(6),EditPropertiesAvailability(7),SaveAsNewAvailability(8),EvolutionAvailability(9),
        NewMinorRevisionAvailability(10),IterationAvailability(11), CarryPointers(12), CarryStreams(13), IsSynchronizable(14),
        AggregatesComponents(15);
        
      private int _value;

      PLMDictionaryJavaOperation(int value)
      {
          _value = value;
      }

      /**
       * Returns the constant's declared name, e.g. "CarryStreams", which fromString accepts back.
       */
      @Override
      public String toString()
      {
          return super.toString();
      }

      public int toInt()
      {
          return _value;
      }

      /**
       * Null text yields UNDEFINED; any other text goes to valueOf, which throws
       * IllegalArgumentException when no constant has exactly that name.
       */
      public static PLMDictionaryJavaOperation fromString(String text)
      {
          PLMDictionaryJavaOperation enumValue = PLMDictionaryJavaOperation.UNDEFINED;
          if (text != null)
              return enumValue = PLMDictionaryJavaOperation.valueOf(text);

          return enumValue;
      }
  };
}
