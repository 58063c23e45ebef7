package com.lanvebex.plmdictionary.model;

import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionary;
import com.lanvebex.vplmpublicdictionaryitf.VPLMPublicDictionaryFactory;

import matrix.db.Context;

/**
 * The dictionary factory allows the caller 
 * to create and use a dictionary.
 */
public class VPLMPublicDictionaryFactoryImpl extends VPLMPublicDictionaryFactory
{
  public VPLMPublicDictionaryFactoryImpl()
  {
    super();
  }

  /**
   * This function is the dictionary factory.
   * This function allows to create a dictionary for a given the dictionary mode and its environment
   * @return - dictionary
   */
  public IVPLMPublicDictionary getDictionary()
  {
    // The manager is built only for its side effect, and the static getter then returns the
    // dictionary. Each call builds a new manager.
    new PLMDictionaryManager();
    return PLMDictionaryManager.getDictionary();
  }

  /**
   * This function is the dictionary factory.
   * This function allows to create a dictionary for a given the dictionary mode and its environment
   * @return - dictionary
   */
  public IVPLMPublicDictionary getDictionary(int mode)
  {
    new PLMDictionaryManager(mode);
    return PLMDictionaryManager.getDictionary();
  }

  /**
   * The context is ignored.
   */
  public IVPLMPublicDictionary getDictionary(Context context) 
  {
    // Delegates without the context, so both variants return the same dictionary.
    return getDictionary();
  }

  /**
   * The context is ignored.
   */
  public IVPLMPublicDictionary getDictionary(Context context, int mode)
  {
    return getDictionary(mode);
  }
}
