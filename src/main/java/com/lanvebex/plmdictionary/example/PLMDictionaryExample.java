/*
 * Builds the metadata-only dictionary from the directories in the first argument and prints its
 * modelers. Each further argument is then looked up as a type, a relation type, a path type and an
 * extension type, in that order, with a null context. The first match is printed with its modeler,
 * its super type chain, every attribute with its enum values, and either its extensions or, for an
 * extension type, its scopes.
 */
package com.lanvebex.plmdictionary.example;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import com.lanvebex.plmdictionary.model.PLMDictionaryAttribute;
import com.lanvebex.plmdictionary.model.PLMDictionaryBaseClass;
import com.lanvebex.plmdictionary.model.PLMDictionaryEnum;
import com.lanvebex.plmdictionary.model.PLMDictionaryEnumerator;
import com.lanvebex.plmdictionary.model.PLMDictionaryExtensionType;
import com.lanvebex.plmdictionary.model.PLMDictionaryPathType;
import com.lanvebex.plmdictionary.model.PLMDictionaryRelationClass;
import com.lanvebex.plmdictionary.model.PLMDictionaryType;
import com.lanvebex.plmdictionary.model.PLMDictionary_MetadataOnly;
import com.lanvebex.plmdictionary.model.VPLMCoreDictionaryFactoryImpl;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionary;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryBaseClass;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryBaseObject;

/**
 * The example start: does the host's part for the metadata-only dictionary and prints what a caller reads.
 * Arguments: the metadata directories, joined by the path separator, then the type names to show.
 */
public class PLMDictionaryExample
{
  public static void main(String[] args)
  {
    // With no argument, only the usage line is printed and no dictionary is built.
    if (args.length < 1) {
      System.out.println("usage: PLMDictionaryExample <dir>[" + File.pathSeparator + "<dir>...] [TypeName...]");
      return;
    }
    // The argument is split on the platform path separator, so "a:b" on Unix gives the two
    // directories "a" and "b".
    IVPLMCoreDictionary dico = new VPLMCoreDictionaryFactoryImpl(args[0].split(File.pathSeparator)).getDictionary();
    // The core interface offers no modeler list: the factory returns the metadata-only dictionary.
    PLMDictionary_MetadataOnly mo = (PLMDictionary_MetadataOnly) dico;
    System.out.println("Modelers:" + names(mo.getModelers()));
    for (int i = 1; i < args.length; i++) {
      // The first lookup that returns non-null wins, so a name defined in two kinds is shown only
      // as the earlier kind.
      IVPLMCoreDictionaryBaseClass type = dico.getType(null, args[i]);
      if (type == null) type = dico.getRelationType(null, args[i]);
      if (type == null) type = mo.getPathType(null, args[i]);
      if (type == null) type = mo.getExtensionType(args[i]);
      if (type == null) {
        System.out.println(args[i] + ": unknown type");
        continue;
      }
      // The cast assumes every lookup above returns a PLMDictionaryBaseClass; any other
      // implementation throws ClassCastException here.
      PLMDictionaryBaseClass bc = (PLMDictionaryBaseClass) type;
      System.out.println(type.getName() + " (modeler " + ((IVPLMCoreDictionaryBaseObject) bc.getModeler()).getName() + ")");
      String supers = "";
      // Climbs from the direct parent upward until getSuperTypeImpl returns null, so the nearest
      // super type is printed first.
      for (PLMDictionaryBaseClass s = bc.getSuperTypeImpl(); s != null; s = s.getSuperTypeImpl())
        supers += " " + s.getName();
      System.out.println("  super types:" + supers);
      // Holds the attributes returned with false; each attribute from the true list that this list
      // does not contain is marked inherited, with contains using equals.
      List own = bc.getAttributes(false);
      for (Iterator it = bc.getAttributes(true).iterator(); it.hasNext();) {
        PLMDictionaryAttribute att = (PLMDictionaryAttribute) it.next();
        String line = "  attribute " + att.getName() + " : " + att.getAttributeType() + (own.contains(att) ? "" : " (inherited)");
        // A null enum adds nothing to the line, so plain attributes print only their name and
        // type.
        PLMDictionaryEnum en = (PLMDictionaryEnum) att.getEnum();
        if (en != null) {
          line += " enum " + en.getName() + " {";
          // Each enumerator is appended as name=value, giving for example " enum E { A=1 B=2 }".
          for (Iterator e = en.getEnumerators().iterator(); e.hasNext();) {
            PLMDictionaryEnumerator v = (PLMDictionaryEnumerator) e.next();
            line += " " + v.getName() + "=" + v.getValue();
          }
          line += " }";
        }
        System.out.println(line);
      }
      // Extensions scoped on the type or its super types, then the global ones.
      if (type instanceof PLMDictionaryType)
        System.out.println("  extensions:" + names(((PLMDictionaryType) type).getExtensionTypes(true, true)));
      else if (type instanceof PLMDictionaryRelationClass)
        System.out.println("  extensions:" + names(((PLMDictionaryRelationClass) type).getExtensionTypes(true, true)));
      else if (type instanceof PLMDictionaryPathType)
        System.out.println("  extensions:" + names(((PLMDictionaryPathType) type).getExtensionTypes(true, true)));
      else
        System.out.println("  scopes:" + names(((PLMDictionaryExtensionType) type).getScopes(null)));
    }
  }

  /**
   * Concatenates the names with a leading space each, so [A, B] gives " A B" and an empty list
   * gives "". Every element must be an IVPLMCoreDictionaryBaseObject or the cast fails.
   */
  private static String names(List objects)
  {
    String s = "";
    for (Iterator it = objects.iterator(); it.hasNext();)
      s += " " + ((IVPLMCoreDictionaryBaseObject) it.next()).getName();
    return s;
  }
}
