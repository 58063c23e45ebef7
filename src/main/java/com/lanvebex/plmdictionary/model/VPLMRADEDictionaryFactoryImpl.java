/*
 * Builds dictionaries through PLMDictionaryManager and uses one to write an admin file from a
 * directory of environment files. Each getDictionary overload constructs a manager, discards the
 * instance, and returns what the static PLMDictionaryManager.getDictionary accessor yields. The
 * two generateAdminFile overloads open every ".environment" file they find into a dictionary
 * obtained with mode 1, then save all environments to ftrPath.
 */
package com.lanvebex.plmdictionary.model;

import com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionary;
import com.lanvebex.vplmradedictionaryinterfaces.VPLMRADEDictionaryException;
import com.lanvebex.vplmradedictionaryinterfaces.VPLMRADEDictionaryFactory;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * The dictionary factory allows the caller 
 * to create and use a dictionary.
 */
public class VPLMRADEDictionaryFactoryImpl extends VPLMRADEDictionaryFactory
{
  public VPLMRADEDictionaryFactoryImpl()
  {
    super();
  }

  public IVPLMRADEDictionary getDictionary()
  {
    // The new manager is kept only for its constructor's effects; the returned dictionary comes
    // from the static accessor.
    new PLMDictionaryManager();
    return PLMDictionaryManager.getDictionary();
  }

  public IVPLMRADEDictionary getDictionary(String alias)
  {
    new PLMDictionaryManager(alias);
    return PLMDictionaryManager.getDictionary();
  }

  public IVPLMRADEDictionary getDictionary(int mode)
  {
    new PLMDictionaryManager(mode);
    return PLMDictionaryManager.getDictionary();
  }
  
  public void generateAdminFile(String directoryPath, List environmentAliases, String ftrPath) throws VPLMRADEDictionaryException
  {
    IVPLMRADEDictionary dic = getDictionary(1);

    File directory = new File(directoryPath);
    // When the path is missing, is not a directory or cannot be read, no environment is opened,
    // yet saveEnvironments below still runs.
    if (directory.exists() && directory.isDirectory() & directory.canRead()) 
    {
      Iterator i = Arrays.asList(directory.listFiles()).iterator();
      File file = null;
      while (i.hasNext()) 
      {
        file = (File)i.next();

        // Only regular files whose name ends exactly with ".environment" are opened:
        // "a.environment" is read, "a.environment.bak" is skipped.
        if  (file.isFile() && file.getName().endsWith(".environment")) 
        {
          try 
          {
            dic.openEnvironment(file.getAbsolutePath(),null);
          } 
          catch (VPLMRADEDictionaryException e) 
          {
            // The first failing file stops the loop, so later files are not opened and nothing is
            // saved.
            throw new VPLMRADEDictionaryException(e);
          }
        }
      }      
    }
    dic.saveEnvironments(ftrPath);
  }

  public void generateAdminFile(String directoryPath, String ftrPath) throws VPLMRADEDictionaryException
  {
    IVPLMRADEDictionary dic = getDictionary(1);

    try {
      File directory = new File(directoryPath);
      if (directory.exists() && directory.isDirectory() & directory.canRead()) 
      {
        Iterator itr = Arrays.asList(directory.listFiles()).iterator();
        File file = null;
        while (itr.hasNext()) 
        {
          file = (File)itr.next();

          if  (file.isFile() && file.getName().endsWith(".environment")) 
          {
            dic.openEnvironment(file.getAbsolutePath(),null);
          }
        }
      }
      dic.saveEnvironments(ftrPath);
    } catch (VPLMRADEDictionaryException e1) {      
      // Here a failure while saving is wrapped the same way as a failure while opening.
      throw new VPLMRADEDictionaryException(e1);
    }
  }
}
