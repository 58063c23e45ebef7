package com.lanvebex.plmdictionary.model;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionary;
import com.lanvebex.vplmcoredictionaryinterfaces.VPLMCoreDictionaryFactory;

/**
 * The dictionary factory allows the caller 
 * to create and use a dictionary.
 */
public class VPLMCoreDictionaryFactoryImpl extends VPLMCoreDictionaryFactory
{
  /**
   * Null selects the default manager. Non-null selects the directory-based manager, read back
   * through getDictionaryMO.
   */
  private String[] _Directories = null;


  public VPLMCoreDictionaryFactoryImpl()
  {
    super();
  }
  
  public VPLMCoreDictionaryFactoryImpl(String[] Directories)
  {
    _Directories = Directories;
  }


  /**
   * This function is the dictionary factory.
   * This function allows to create a dictionary for a given the dictionary mode and its environment
   * 
   * @return - dictionary
   */
  public IVPLMCoreDictionary getDictionary()
  {
    PLMDictionary newdict = null;
    if(_Directories == null)
    {
      // The manager is built only for its side effect. The dictionary is then read through the
      // static accessor, so this order must stay.
      new PLMDictionaryManager();
      newdict = (PLMDictionary) PLMDictionaryManager.getDictionary();
    }
    else
    {
      // The no-argument variant always uses mode 5 with directories.
      new PLMDictionaryManager(_Directories, 5);
      return PLMDictionaryManager.getDictionaryMO();
    }

    return newdict;
  }


 /**
   * This function is the dictionary factory.
   * This function allows to create a dictionary for a given the dictionary mode and its environment
   * 
   * @return - dictionary
   */
  public IVPLMCoreDictionary getDictionary(int mode)
  {
    PLMDictionary newdict = null;
    if(_Directories == null)
    {
      // -1 is passed together with the caller's mode.
      new PLMDictionaryManager(-1, mode);
      newdict = (PLMDictionary) PLMDictionaryManager.getDictionary();
    }
    else
    {
      new PLMDictionaryManager(_Directories, mode);
      return PLMDictionaryManager.getDictionaryMO();
    }
     
      return newdict;
  }
}
