/*
 * Describes one entry of a PLM data dictionary, such as a type, relation class or path type. It
 * holds the entry's flags, parsed from "Yes"-style strings, and owns its attributes, volatiles,
 * identifier set, uniques, performance indexes, relations and defined relations. The parent is
 * kept by name and turned into an object on demand from the current dictionary; inherited lookups
 * then walk that parent chain. solvePendingReference links the parent and registers this entry as
 * its sub type under a tenant ID, and checkIntegrity and computeSystemAttributes read the parent
 * it leaves in _superType. dump, getXmlAttributesValues and dumpAsXML turn the entry into XML
 * text.
 */
package com.lanvebex.plmdictionary.model;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;
import com.lanvebex.plmdictionary.model.behavioral.PLMDictionaryMethod;
import com.lanvebex.plmdictionary.model.behavioral.PLMDictionaryProcedure;
import com.lanvebex.plmdictionary.model.behavioral.PLMDictionaryProcedureForUsage;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryAttribute;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryBaseClass;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryDefinedRelation;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryIdentifierSet;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryModeler;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryPathType;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryProcedure;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryRelationType;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryVolatile;
import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionaryAttribute;
import com.lanvebex.vplmpublicdictionaryitf.IVPLMPublicDictionaryVolatile;
import com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionaryAttribute;
import com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionaryIdentifierSet;
import com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionaryType;
import com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionaryUnique;
import com.lanvebex.vplmradedictionaryinterfaces.VPLMRADEDictionaryException;
import com.matrixone.jsystem.util.StringUtils;
import com.matrixone.jsystem.util.Sys;
import com.matrixone.jsystem.util.UUID;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Serves both the core dictionary interface and the public entity interface; most overloads taking
 * a Context near the end ignore it and delegate to the context-free method of the same name.
 */
public class PLMDictionaryBaseClass extends PLMDictionaryBaseObject implements IVPLMCoreDictionaryBaseClass, IPLMDictionaryPublicEntityItf
{
  /**
   * Only setSpecializable("Yes") sets this, and nothing in this class resets it to false.
   */
  protected boolean _specializable = false;

  // Trace Management
  protected final String CN = "PLMDictionaryType";

  /**
   * Read once when the class loads; a value equal to "NO", ignoring case, makes
   * solvePendingReference skip linking the type to an entry of the unique-key-to-identifier-set
   * list.
   */
  protected static String _envUKtoIDSET = Sys
      .getEnv("DAU_UNIQUEKEY_TO_IDSET");
  /**
   * setSuperTypeUuid stores this without dashes and upper-cased, while the constructors store it
   * as given; dump splits it back at 8, 12 and 16, so a non-empty value needs at least 16
   * characters.
   */
  protected String  _superTypeUuid = "";
  /**
   * Key for the lazy parent lookup: empty means a root type, "RelationType" marks a relation
   * instance (isNoBasicsInstance), and "BusinessType" or "PathType" make getSuperTypeImpl return
   * null.
   */
  protected String  _superTypeName = "";
  /**
   * Only the exact string "Yes" makes isVisible return true.
   */
  protected String  _visibility = "";
  /**
   * "Undefined" makes getLogicalIdentification take the parent's value, or "Implicit" when no
   * parent is resolved.
   */
  protected String  _logicalIdentification = "Undefined";
  /**
   * setCAAExposition accepts only "L0" or "L1"; setCAAExpositionLevel maps true to "L1" and false
   * to "L0".
   */
  protected String  _caaExposition = "L0";
  protected boolean _isAbstract = false;
  protected boolean _isPersistent = true;
  protected boolean _isExtensible = false;
  protected boolean _isCAADerivable = false;
  /**
   * When true while the definition stream is being built, dumpAsXML writes the element as
   * RelationClass instead of Class.
   */
  protected boolean _isAnInstance = false;

  /**
   * Own identifier set; getIdentifierSetImpl(true) falls back to the nearest ancestor's set when
   * this is null.
   */
  protected PLMDictionaryIdentifierSet _idSet;
  /**
   * Stays null until computeTypeId runs.
   */
  protected PLMDictionaryTypeId        _id;
  /**
   * Resolved parent, null until a lookup succeeds or setSuperType sets it; several getters read it
   * as it is and do not resolve it, so they see inherited data only after resolution.
   */
  protected PLMDictionaryBaseClass     _superType;

  /**
   * Fixed when the class loads: true unless PLMDictionaryUseHashMap is exactly "No". In list mode
   * attributes keep insertion order and may repeat a name; in map mode they are keyed by name, so
   * a second attribute with the same name replaces the first and iteration order is unspecified.
   * Every attribute method branches on this flag.
   */
  private static boolean _useHashMap = (Sys.getEnvEx("PLMDictionaryUseHashMap") == null)
                                       || (!Sys.getEnvEx(
                                           "PLMDictionaryUseHashMap")
                                      .equals("No"));

  /**
   * Attribute store for map mode, keyed by attribute name, initial capacity 64.
   */
  protected HashMap<String, PLMDictionaryAttribute> _hmapAttributes = new HashMap<String, PLMDictionaryAttribute>(64);
  /**
   * Volatiles always live in this map, whatever _useHashMap says.
   */
  protected HashMap<String, PLMDictionaryVolatile> _hmapVolatiles = new HashMap<String, PLMDictionaryVolatile>(64);

  /**
   * Methods in insertion order; supportMethodType and getProcedureForMethodUsageImpl decide on the
   * first entry whose realized method type name matches.
   */
  protected List _listMethods = new ArrayList();
  protected List _listAttribute = new ArrayList();
  /**
   * getUnique searches this list before _listPerfoIndex, so a unique wins over a performance index
   * of the same name.
   */
  protected List _listUnique = new ArrayList();
  /**
   * Performance indexes, held as PLMDictionaryUnique objects like the uniques.
   */
  protected List _listPerfoIndex = new ArrayList();
  protected List _listRelation = new ArrayList();

  /**
   * Sub types registered with an empty tenant ID; getListSubType(subType, false) also hands back
   * this list when a tenant has no list of its own.
   */
  protected final List _listSubType = new ArrayList();

  // Sub types per tenant ID
  protected final HashMap<String, List> _mapListSubType = new HashMap<String, List>();

  /**
   * Set by addContextKey; null means the context key is looked up in the parent chain.
   */
  protected PLMDictionaryContextKey _contextKey = null;

  /**
   * "Undefined" makes getCustomerExposition derive a default from the modeler kind.
   */
  protected String               _customerExposition       = "Undefined";
  /**
   * Cache for isCustomerExtensible holding one of the NOT_CHECKED, CHECKED_AND_TRUE or
   * CHECKED_AND_FALSE values declared further down.
   */
  protected int                  _customerExtensible       = 0;
  protected boolean              _discipline               = false;
  protected String               _instanceName             = "";
  /**
   * Operation name to PLMDictionaryClassOperation, filled by referredByClassOperation; registering
   * the same name again replaces the earlier entry.
   */
  protected HashMap              _hmapReferringClassOperations = new HashMap(
      64);

  /**
   * Own defined relations; getDefinedRelations(true) lets these override inherited ones of the
   * same name.
   */
  private final List _listDefinedRelation = new ArrayList();

  /**
   * getOwnedByTypeImpl falls back to the parent chain when this is null.
   */
  protected PLMDictionaryBaseClass _ownedByType = null;

  /**
   * getInstanceOfTypeImpl falls back to the parent chain when this is null.
   */
  protected PLMDictionaryBaseClass _instanceOfType = null;

  // Count Mode information
  protected boolean _lowObjectCount = false;

  // Public Resource Locator
  protected String _publicResourceURI = "";

  // Constructor
  public PLMDictionaryBaseClass(PLMDictionaryModeler modeler,
      String name, String uuid) throws Exception
  {
    super(name, uuid);
    _modeler = modeler;

    // Registration is the last step, so the modeler receives an object whose name, uuid and
    // modeler are set while every other field still holds its initializer value.
    _modeler.declareInDictionary(this);

  }

  /**
   * Same as the first constructor, but registers the object in the given dictionary.
   */
  public PLMDictionaryBaseClass(PLMDictionary dictionary,
       PLMDictionaryModeler modeler,
       String name, String uuid) throws Exception
  {
    super(name, uuid);
    _modeler = modeler;

    _modeler.declareInDictionary(dictionary, this);

  }

  // Constructor

  public PLMDictionaryBaseClass(PLMDictionaryModeler modeler,
      String name, String uuid, String superTypeUuid,
      String superTypeName, String abstractFlag, String visibility,
      String persistentFlag, String extensibleFlag,
      String logicalIdentification, String caaDerivableFlag)
      throws Exception
  {
    super(name, uuid);
    _modeler = modeler;

    // Core attributes
    _superTypeUuid = superTypeUuid;
    _superTypeName = superTypeName;
    // Only the exact string "Yes" gives true; a null flag string throws NullPointerException here.
    _isAbstract = abstractFlag.equals("Yes");
    _visibility = visibility;
    _isPersistent = persistentFlag.equals("Yes");
    _isExtensible = extensibleFlag.equals("Yes");
    _logicalIdentification = logicalIdentification;
    _isCAADerivable = caaDerivableFlag.equals("Yes") ? true : false;

    // Registration comes after the core fields are copied, so the modeler sees the parsed flags.
    _modeler.declareInDictionary(this);
  }

  public PLMDictionaryBaseClass(PLMDictionary dictionary,
      PLMDictionaryModeler modeler,
      String name, String uuid, String superTypeUuid,
      String superTypeName, String abstractFlag, String visibility,
      String persistentFlag, String extensibleFlag,
      String logicalIdentification, String caaDerivableFlag)
      throws Exception
  {
    super(name, uuid);
    _modeler = modeler;

    // Core attributes
    _superTypeUuid = superTypeUuid;
    _superTypeName = superTypeName;
    _isAbstract = abstractFlag.equals("Yes");
    _visibility = visibility;
    _isPersistent = persistentFlag.equals("Yes");
    _isExtensible = extensibleFlag.equals("Yes");
    _logicalIdentification = logicalIdentification;
    _isCAADerivable = caaDerivableFlag.equals("Yes") ? true : false;

    _modeler.declareInDictionary(dictionary, this);
  }

  /**
   * Does not set _modeler or register anything; methods that use _modeler need it set before they
   * are called.
   */
  public PLMDictionaryBaseClass(String name, String uuid)
  {
    super(name, uuid);
  }

  // Setter

  public void setAbstract(String sAbstract)
  {
    // Unlike the other flag setters, this one also accepts "True"; the comparison is
    // case-sensitive.
    _isAbstract = sAbstract.equals("Yes") || sAbstract.equals("True");
  }

  public void setPersistent(String sPersistent)
  {
    // Any value other than "Yes", such as "No" or "yes", gives false.
    _isPersistent = sPersistent.equals("Yes");
  }

  public void setExtensible(String sExtensible)
  {
    _isExtensible = sExtensible.equals("Yes");
  }

  public void setCAADerivable(String sDerivable)
  {
    _isCAADerivable = sDerivable.equals("Yes") ? true : false;
  }

  public void setVisibility(String visibility)
  {
    _visibility = visibility;
  }

  public void setLogicalIdentification(String logicalIdentification)
  {
    _logicalIdentification = logicalIdentification;
  }

  public void setSuperTypeUuid(String superUuid)
  {
    // Normalizes to the stored form, e.g. "ab12-cd34" becomes "AB12CD34".
    String tmpUuid = StringUtils.replaceAll(superUuid, "-", "");
    _superTypeUuid = tmpUuid.toUpperCase();
  }

  public void setSuperTypeName(String superName)
  {
    _superTypeName = superName;
  }

  public void setCAAExposition(String caaExposition)
  {
    // Any other value is ignored and the previous exposition stays.
    if (caaExposition.equals("L1") || caaExposition.equals("L0"))
    {
      _caaExposition = caaExposition;
    }
  }

  // Getter

  public String getCAAExposition()
  {
    return _caaExposition;
  }

  public String getSuperName()
  {
    return _superTypeName;
  }

  public boolean isAbstract()
  {
    return _isAbstract;
  }

  public boolean isVisible()
  {
    // Any visibility other than "Yes", including the empty default, counts as not visible.
    if (_visibility.equals("Yes")) return true;

    return false;
  }

  public boolean isPersistent()
  {
    return _isPersistent;
  }

  public boolean isExtensible()
  {
    return _isExtensible;
  }

  /**
   * In map mode an attribute whose name is already present replaces the earlier one; in list mode
   * both are kept.
   */
  protected void addAttribute(PLMDictionaryAttribute attribute)
  {
    if (!_useHashMap)
      _listAttribute.add(attribute);
    else
    {
      String tmpName = attribute.getName();
      _hmapAttributes.put(attribute.getName(), attribute);
    }

  }

  protected void addVolatile(PLMDictionaryVolatile dicoVolatile)
  {
    // A volatile whose name is already present replaces the earlier one.
    _hmapVolatiles.put(dicoVolatile.getName(), dicoVolatile);
  }

  protected void addContextKey(PLMDictionaryContextKey contextKey)
  {
    _contextKey = contextKey;
  }

  public IVPLMCoreDictionaryModeler getModeler()
  {
    return getModelerImpl();
  }

  protected PLMDictionaryModeler getModelerImpl()
  {
    return _modeler;
  }

  public PLMDictionaryBaseClass getSuperTypeImpl()
  {
    // Passing nulls means only the current dictionary is asked for the parent.
    return getSuperTypeImpl(null, null);
  }

  /**
   * Resolves the parent in up to three steps: the current dictionary by the kind of this object,
   * then the given dico, and otherwise a context-based load when a context is given and the
   * current dictionary is not metadata only. A hit is cached in _superType, so later calls return
   * at once; a miss leaves null and the lookup is retried on the next call.
   */
  public PLMDictionaryBaseClass getSuperTypeImpl(Context context, PLMDictionary dico)
  {
    // No super type for PLMEntity, relation instances and direct children of BusinessType or PathType
    if ("PLMEntity".equals(_name) || isNoBasicsInstance()
    		|| "BusinessType".equals(_superTypeName) || "PathType".equals(_superTypeName)) return null;

    // Lookup runs only while unresolved and when a parent name exists; a root type with an empty
    // name returns null.
    if (_superType == null && _superTypeName!=null && !_superTypeName.isEmpty()) {
        // The current dictionary is always tried first, before the dico argument.
        PLMDictionaryBaseDico dico2 = PLMDictionaryManager.getCurrentDictionary();

        // The lookup method matches the concrete kind of this object; an object of none of the
        // four kinds checked keeps _superType null.
        if (this instanceof PLMDictionaryType) {
          _superType = (PLMDictionaryBaseClass) dico2.getType(_superTypeName);
          if (_superType == null) {
            // The context-based getType exists only on PLMDictionary, so the current dictionary is
            // cast and this step is tried only when it is not metadata only.
            if (dico != null)
              _superType = (PLMDictionaryBaseClass) dico.getType(_superTypeName);
            else if (context != null && !dico2.isDicoMetadataOnly())
              _superType = (PLMDictionaryBaseClass) ((PLMDictionary) dico2)
                  .getType(context, _superTypeName);
          }
        } else if (this instanceof PLMDictionaryRelationClass) {

          // Relation classes look the parent up among relation types.
          _superType = (PLMDictionaryBaseClass) dico2.getRelationType(_superTypeName);
          if (_superType == null) {
            if (dico != null)
              _superType = (PLMDictionaryBaseClass) dico
                  .getRelationType(_superTypeName);
            else if (context != null && !dico2.isDicoMetadataOnly())
              _superType = (PLMDictionaryBaseClass) ((PLMDictionary) dico2)
                  .getRelationType(context, _superTypeName);
          }
        } else if (this instanceof PLMDictionaryPathType) {
          // Path types look the parent up among path types.
          _superType = (PLMDictionaryPathType) dico2.getPathType(_superTypeName);

          if (_superType == null) {
            if (dico != null)
              _superType = (PLMDictionaryBaseClass) dico
                  .getPathType(_superTypeName);
            else if (context != null && !dico2.isDicoMetadataOnly())
              _superType = (PLMDictionaryBaseClass) ((PLMDictionary) dico2)
                  .getPathType(context, _superTypeName);
          }
        } else if (this instanceof PLMDictionaryExtensionType) {

          // Extension types look the parent up among extension types.
          _superType = (PLMDictionaryBaseClass) dico2.getExtensionType(_superTypeName);
          if (_superType == null) {
            if (dico != null)
              _superType = (PLMDictionaryBaseClass) dico
                  .getExtensionType(_superTypeName);
            else if (context != null && !dico2.isDicoMetadataOnly())
              _superType = (PLMDictionaryBaseClass) ((PLMDictionary) dico2)
                  .getExtensionType(context, _superTypeName);
          }
        }
    }
    return _superType;
  }

  /**
   * Example: own value "Undefined" with a resolved parent whose value is "Explicit" gives
   * "Explicit"; own "Undefined" with no resolved parent gives "Implicit". It reads _superType as
   * it is and does not resolve it.
   */
  public String getLogicalIdentification()
  {
    String logicalIdentification = "Implicit";

    if (_logicalIdentification.equals("Undefined"))
    {
      if (_superType != null)
      {
        logicalIdentification = _superType.getLogicalIdentification();
      }

    }
    else
    {
      logicalIdentification = _logicalIdentification;
    }
    return logicalIdentification;
  }

  /**
   * In list mode this is a read-only view of the live list, so later additions show through; in
   * map mode it is a read-only snapshot copy.
   */
  public List getAttributes()
  {
    if (!_useHashMap)
      return Collections.unmodifiableList(_listAttribute);
    else
    {
      List listAttributes = new ArrayList();
      {
        listAttributes.addAll(_hmapAttributes.values());

        return Collections.unmodifiableList(listAttributes);
      }
    }
  }

  /**
   * Read-only snapshot of own volatiles only; the parent chain is not consulted.
   */
  public List getVolatiles()
  {
    // Volatiles are always stored in the hash map
    List listVolatiles = new ArrayList();
    listVolatiles.addAll(_hmapVolatiles.values());

    return Collections.unmodifiableList(listVolatiles);
  }

  /**
   * Builds the inherited attribute list with ancestors first: for a chain A <- B it returns A's
   * attributes followed by B's, keeping repeated names from different levels.
   */
  private List _recursiveGetAttributes()
  {
    // To search for Type attribute we have to follow inheritance

    // Load parent if not yet resolved

    if (_superType==null && _superTypeName!=null && !_superTypeName.isEmpty()) {
      // PLMDictionaryType resolves by type name; every other kind, path types included, is looked
      // up among relation types.
      if (this instanceof PLMDictionaryType) {
        _superType = (PLMDictionaryBaseClass) PLMDictionaryManager.getCurrentDictionary().getType(_superTypeName);
      }
      else
      {
        _superType = (PLMDictionaryBaseClass) PLMDictionaryManager.getCurrentDictionary().getRelationType(_superTypeName);
      }
    }

    List list = new ArrayList();
    // A resolved parent contributes its own recursive list first.
    if (_superType != null)
    {
      list.addAll(_superType._recursiveGetAttributes());
    }
    else if (isNoBasicsInstance())
    {
      // Relation instances without a resolved parent append whatever the relation type named by
      // _superTypeName returns from getAttributes.
      IVPLMCoreDictionaryRelationType superType = PLMDictionaryManager.getCurrentDictionary().getRelationType(_superTypeName);
      if (superType != null) {
        List customAtt = superType.getAttributes();
        list.addAll(customAtt);
      }
    }

    // Own attributes come last, after all inherited ones.
    if (!_useHashMap)
      list.addAll(_listAttribute);
    else
      list.addAll(_hmapAttributes.values());

    return Collections.unmodifiableList(list);
  }

  // Getters
  public List getAttributes(boolean recursive)
  {
    // Recursive mode builds a new list and resolves parents lazily; non-recursive mode returns
    // only own attributes.
    if (recursive)
    {
      return _recursiveGetAttributes();
    }
    return getAttributes();
  }

  /**
   * Ancestors' volatiles come before own ones; unlike the attribute version, the parent is not
   * resolved here.
   */
  public List getVolatiles(boolean recursive)
  {
    List listVolatiles = new ArrayList();

    if (recursive)
    {
      if (_superType != null)
        listVolatiles.addAll(_superType.getVolatiles(recursive));
    }
    listVolatiles.addAll(_hmapVolatiles.values());

    return Collections.unmodifiableList(listVolatiles);
  }

  public IVPLMCoreDictionaryAttribute getAttribute(String cadName)
  {
    return getAttributeImpl(cadName);
  }

  /**
   * Looks an attribute up by name through the hierarchy, and an inherited attribute wins over an
   * own attribute of the same name. List mode scans the ancestors-first recursive list and returns
   * the first match; map mode asks the parent chain, then the relation-type fallback, then the own
   * map. Example: if the parent and this type both define "A", the parent's "A" is returned.
   */
  public PLMDictionaryAttribute _recursiveGetAttributeImpl(String cadName)
  {
    PLMDictionaryAttribute attr = null;

    if (!_useHashMap)
    {
      List listAttributes = getAttributes(true);
      Iterator iterator = listAttributes.iterator();
      while (iterator.hasNext())
      {
        PLMDictionaryAttribute attr2 = (PLMDictionaryAttribute) iterator
            .next();
        if (attr2.getName().equals(cadName))
        {
          attr = attr2;
          return attr;
        }
      }

    }
    else
    {
      // Resolves the parent lazily the same way as _recursiveGetAttributes.
      if (_superType==null && _superTypeName!=null && !_superTypeName.isEmpty()) {
        if (this instanceof PLMDictionaryType) {
          _superType = (PLMDictionaryBaseClass) PLMDictionaryManager.getCurrentDictionary().getType(_superTypeName);
        }
        else
        {
          _superType = (PLMDictionaryBaseClass) PLMDictionaryManager.getCurrentDictionary().getRelationType(_superTypeName);
        }
      }
      if (_superType != null)
      {
        attr = _superType._recursiveGetAttributeImpl(cadName);
      }

      // Relation instances fall back to the relation type named by _superTypeName; its result is
      // cast to PLMDictionaryAttribute.
      if (attr == null && isNoBasicsInstance())
      {
        IVPLMCoreDictionaryRelationType superType = PLMDictionaryManager.getCurrentDictionary().getRelationType(_superTypeName);
        if (superType != null) {
          IVPLMCoreDictionaryAttribute customAtt = superType.getAttribute(cadName);
          if (customAtt != null)
            attr = (PLMDictionaryAttribute) customAtt;
        }
      }
      // Own attributes are checked only when nothing was found higher up.
      if (attr == null) attr = _hmapAttributes
          .get(cadName);
    }

    return attr;
  }

  /**
   * Every public single-attribute lookup funnels into this, so the precedence rule above applies
   * to all of them.
   */
  public PLMDictionaryAttribute getAttributeImpl(String cadName)
  {
    return _recursiveGetAttributeImpl(cadName);
  }

  /**
   * Parent first, then own map, without resolving the parent; an inherited volatile wins over an
   * own volatile of the same name.
   */
  public IVPLMPublicDictionaryVolatile getVolatileImpl(String cadName)
  {
    PLMDictionaryVolatile dicoVatile = null;

    {
      if (_superType != null)
      {
        dicoVatile = (PLMDictionaryVolatile) _superType.getVolatileImpl(cadName);
      }
      if (dicoVatile == null)
        dicoVatile = _hmapVolatiles.get(cadName);
    }
    return dicoVatile;
  }


  /**
   * Same lookup as getVolatileImpl, typed for the core interface.
   */
  public IVPLMCoreDictionaryVolatile getVolatile(String cadName) {
		PLMDictionaryVolatile dicoVatile = null;

	    {
	      if (_superType != null)
	      {
	        dicoVatile = (PLMDictionaryVolatile) _superType.getVolatileImpl(cadName);
	      }
	      if (dicoVatile == null)
	        dicoVatile = _hmapVolatiles.get(cadName);
	    }
	    return dicoVatile;

  }
  /**
   * Same lookup again, typed as the concrete volatile class.
   */
  public PLMDictionaryVolatile getVolatile2(String cadName)
  {
    PLMDictionaryVolatile dicoVatile = null;

    {
      if (_superType != null)
      {
        dicoVatile = (PLMDictionaryVolatile) _superType.getVolatileImpl(cadName);
      }
      if (dicoVatile == null)
        dicoVatile = _hmapVolatiles.get(cadName);
    }
    return dicoVatile;
  }

  /**
   * Read-only view of the live own list.
   */
  public List getRelations()
  {
    return Collections.unmodifiableList(_listRelation);
  }

  /**
   * Ancestors' relations come first; the parent is not resolved and duplicates are kept.
   */
  public List getRelations(boolean recursive)
  {
    List listRelation = new ArrayList();

    if (recursive && _superType != null)
    {
      listRelation.addAll(_superType.getRelations(recursive));
    }
    listRelation.addAll(_listRelation);

    return Collections.unmodifiableList(listRelation);
  }

  public List getDefinedRelations()
  {
    return Collections.unmodifiableList(_listDefinedRelation);
  }

  /**
   * Merges inherited and own defined relations by name: inherited entries whose name matches an
   * own entry are dropped, then own entries are appended. Example: the parent has R1 and R2 and
   * this type has R2, so the result is [R1, own R2]. With recursive false it is a copy of the own
   * list. The returned list can be modified, unlike the sibling getters.
   */
  public List getDefinedRelations(boolean recursive)
  {
    List listRelation = new ArrayList();

    if (recursive && _superType != null)
    {
      listRelation.addAll(_superType.getDefinedRelations(recursive));
    }

    List mergeList = new ArrayList();
    // Inherited entries are not compared with each other, so repeats among ancestors remain.
    for (Iterator iSub = listRelation.iterator(); iSub.hasNext();)
    {
      PLMDictionaryDefinedRelation subLink = (PLMDictionaryDefinedRelation) iSub
          .next();
      boolean toAdd = true;
      // The toAdd condition stops the inner scan at the first own entry with the same name.
      for (Iterator iMerge = _listDefinedRelation.iterator(); iMerge
          .hasNext() && toAdd;)
      {
        PLMDictionaryDefinedRelation refLink = (PLMDictionaryDefinedRelation) iMerge
            .next();
        if (refLink.getName().equals(subLink.getName()))
        {
          toAdd = false;
        }

      }
      if (toAdd)
      {
        mergeList.add(subLink);

      }
    }

    // Own entries are always kept, after the surviving inherited ones.
    mergeList.addAll(_listDefinedRelation);

    return mergeList;
  }

  /**
   * Scans the merged list, so an own relation shadows an inherited one of the same name; returns
   * null when none matches.
   */
  public IVPLMCoreDictionaryDefinedRelation getDefinedRelation(
      String relationName)
  {
    PLMDictionaryDefinedRelation res = null;
    List listRelation = getDefinedRelations(true);

    Iterator iterator;
    for (iterator = listRelation.iterator(); iterator.hasNext();)
    {
      PLMDictionaryDefinedRelation catDefiRel = (PLMDictionaryDefinedRelation) iterator
          .next();
      if (catDefiRel.getName().equals(relationName))
      {
        res = catDefiRel;
        break;
      }
    }
    return res;
  }

  public IVPLMCoreDictionaryIdentifierSet getIdentifierSet()
  {
    return _idSet;
  }

  public PLMDictionaryIdentifierSet getIdentifierSetImpl()
  {
    return _idSet;
  }

  public IVPLMCoreDictionaryIdentifierSet getIdentifierSet(boolean recursive)
  {
    return getIdentifierSetImpl(recursive);
  }

  /**
   * Recursive mode returns the nearest set, own before ancestors, which is the opposite precedence
   * to attribute lookup; it does not resolve the parent.
   */
  public PLMDictionaryIdentifierSet getIdentifierSetImpl(boolean recursive)
  {
    if (recursive)
    {

      // An own set stops the walk even when ancestors define sets too.
      if (_idSet != null)
        return _idSet;
      else if (_superType != null)
        return _superType.getIdentifierSetImpl(recursive);
      else
        return null;

    }
    else
    {
      return getIdentifierSetImpl();
    }

  }

  /**
   * Concatenates the set attributes of every level, ancestors first, unlike getIdentifierSetImpl,
   * which returns only the nearest set.
   */
  public List getIdentifierSetAttributesImpl(boolean recursive)
  {
    List listAtt = new ArrayList();
    if (recursive && _superType != null)
    {
      List supList = _superType.getIdentifierSetAttributesImpl(recursive);
      listAtt.addAll(supList);

    }
    if (_idSet != null)
    {
      listAtt.addAll(_idSet.getAttributes());

    }

    return Collections.unmodifiableList(listAtt);
  }

  protected void addIdentifierSet(PLMDictionaryIdentifierSet idSet)
  {
    _idSet = idSet;
  }

  /**
   * Read-only view of the own uniques; nothing inherited.
   */
  public List getUniques()
  {
    return Collections.unmodifiableList(_listUnique);
  }

  /**
   * Read-only view of the own performance indexes; nothing inherited.
   */
  public List getPerfosIndexes()
  {
    return Collections.unmodifiableList(_listPerfoIndex);
  }

  // Setter
  protected void addUnique(PLMDictionaryUnique unique)
  {
    _listUnique.add(unique);
  }

  /**
   * Appends with no check for a duplicate name.
   */
  protected void addPerfoIndex(PLMDictionaryUnique perfo)
  {
    _listPerfoIndex.add(perfo);
  }

  /**
   * Appends with no check for a duplicate name; getDefinedRelations does the name merge later.
   */
  protected void addDefinedRelation(
      PLMDictionaryDefinedRelation definedRelation)
  {
    _listDefinedRelation.add(definedRelation);
  }

  /**
   * Appends to the own relation list read by getRelations and dump.
   */
  protected void addRelation(PLMDictionaryRelation relation)
  {
    _listRelation.add(relation);
  }

  // Behavior

  public boolean isCustoType()
  {
    boolean result = false;
    // A type counts as a custom one when its modeler is a custom, specialization or deployment
    // modeler.
    if (_modeler.isCustoModeler() || _modeler.isSpecialization()
        || _modeler.isDeployment())
    {
      result = true;
    }
    return result;
  }

  /**
   * Derives the core type name. The five names tested first return null, the six core names return
   * themselves, and any other type climbs from its parent until a core name is met. Example: X <-
   * Y <- PLMCoreReference gives "PLMCoreReference" for X, while a chain that reaches PLMEntity
   * with no core name gives null.
   */
  public String getCoreType()
  {
    String coreType = null;

    // These base types return null even though others derive from them.
    if (_name.equals("PLMEntity") || _name.equals("PLMStreamDescriptor")
        || _name.equals("PLMEvtOccurrence") || _name.equals("PLMReference")
        || _name.equals("PLMInstance"))
    {
      if (isTracing())
      {
        _logger
            .trace("PLMDictionaryType::getCoreType is null for : "
                + _name);

      }
    }
    else if (_name.equals("PLMCoreReference")
        || _name.equals("PLMCoreInstance") || _name.equals("PLMPort")
        || _name.equals("PLMConnection")
        || _name.equals("PLMCoreRepInstance")
        || _name.equals("PLMCoreRepReference"))
    {
      if (isTracing())
      {
        _logger.trace("PLMDictionaryType::getCoreType : " + _name);

      }
      coreType = _name;
    }
    else
    {
      // Load parent if not yet resolved

      if (_superType==null && _superTypeName!=null && !_superTypeName.isEmpty()) {
        if (this instanceof PLMDictionaryType) {
          _superType = (PLMDictionaryBaseClass) PLMDictionaryManager.getCurrentDictionary().getType(_superTypeName);
        }
        else
        {
          _superType = (PLMDictionaryBaseClass) PLMDictionaryManager.getCurrentDictionary().getRelationType(_superTypeName);
        }
      }

      // With no resolvable parent the result stays null.
      if (_superType != null)
      {

        // Walk inside type defintion to get CoreType
        PLMDictionaryBaseClass currentSuperType = _superType;
        // The walk starts at the parent because this type's own name was tested above.
        while (currentSuperType != null)
        {
          String typeName = currentSuperType.getName();
          if (typeName.equals("PLMCoreReference")
              || typeName.equals("PLMCoreInstance")
              || typeName.equals("PLMPort")
              || typeName.equals("PLMConnection")
              || typeName.equals("PLMCoreRepInstance")
              || typeName.equals("PLMCoreRepReference"))
          {
            if (isTracing())
            {
              _logger.trace("PLMDictionaryType::getCoreType : "
                  + typeName + " for " + _name);

            }
            coreType = typeName;
            break;
          }
          // getSuperTypeImpl stops the walk at PLMEntity, at relation instances and at direct
          // children of BusinessType or PathType, because it returns null there.
          currentSuperType = currentSuperType.getSuperTypeImpl();
        }
      }
    }
    return coreType;
  }



  /**
   * Null until computeTypeId has run.
   */
  public PLMDictionaryTypeId getTypeId()
  {
    return _id;
  }

  /**
   * Links this entry to the rest of the dictionary. It resolves and registers the parent,
   * optionally attaches an identifier-set entry, then lets every owned child resolve its own
   * references. Running it twice registers this entry twice in the parent's sub-type list, because
   * addSubType does not check for duplicates.
   */
  protected void solvePendingReference(Context context, PLMDictionary dico)
      throws Exception
  {
    String header = "::solvePendingReference-";

    // Search for the parent type by name
    if (_superTypeName.length() > 0) {
      boolean predefine = false;
      // "RelationType" is treated as predefined: no parent object, no uuid and no error.
      if (_superTypeName.equals("RelationType")) {
        _superType = null;
        this._superTypeUuid = "";
        predefine = true;
      }
      else if (this instanceof PLMDictionaryType) {
        // Types, relation classes and path types look the parent up by name through the manager;
        // other kinds skip the lookup and throw below unless _superType was already set.
        _superType = PLMDictionaryManager.searchTypeByName(context,  dico, _superTypeName);
      }
      else if (this instanceof PLMDictionaryRelationClass) {
      _superType = PLMDictionaryManager.searchRelationClassByName(context, dico, _superTypeName);
      }
      else if (this instanceof PLMDictionaryPathType) {
        _superType = PLMDictionaryManager.searchPathTypeByName(context, dico, _superTypeName);
      }
      // A found parent records this entry as its sub type under this entry's tenant ID.
      if (_superType != null) {
        _superType.addSubType(this);
            // Once linked, the uuid is cleared, so dump then writes SuperName without SuperRef and
            // CAAExposition.
            _superTypeUuid = "";
      }
      else if (!predefine)
      {
        // A missing parent is fatal for every name except "RelationType".
        throw new Exception(CN
          + header
          + " searchTypeByName failed: no object was found for Name ["
          + _superTypeName + "]. Could not solve SuperRef reference for "
          + getFullName());

      }
    }

    // compareToIgnoreCase accepts "NO", "No" or "no" to skip the linking below.
    if (_envUKtoIDSET != null && (_envUKtoIDSET.compareToIgnoreCase("NO") == 0))
    {
      // Do nothing, not regenerate Identifier Set.

    }
    else
    {
      // Link Type to its IdentifierSet from UniqueKeyToIdentifierSet
      if (_idSet == null)
      {
        // Only runs when no identifier set is attached yet.
        boolean found = false;
        String typeName = getName();
        List<PLMDictionaryUniqueKeyToIdentifierSet> listUKTOSet = _modeler
            .getCurrentDico().getListUniqueKeyToIdentifierSet(context);
        Iterator iKeyToSet = listUKTOSet.iterator();
        // The found flag ends the loop after the first match, so next() is not called again after
        // the list was changed.
        while(iKeyToSet.hasNext() && ! found) {
          PLMDictionaryUniqueKeyToIdentifierSet keyToSet = (PLMDictionaryUniqueKeyToIdentifierSet)iKeyToSet.next();
          // Matching is on the exact type name in the entry's _targetTypeName.
          if (typeName.equals(keyToSet._targetTypeName)) {
            found = true;
            keyToSet.setTypeForIdentifierSet(this);
            // The consumed entry is removed from the list returned by the dictionary, so a later
            // entry of the same name cannot claim it.
            listUKTOSet.remove(keyToSet);
          }
        }
      }
    }
    // Walks the store that matches the current storage mode.
    Iterator iterator;
    if (!_useHashMap)
    {
      iterator = _listAttribute.iterator();
    }
    else
    {
      iterator = _hmapAttributes.values().iterator();
    }
    while (iterator.hasNext())
    {
      PLMDictionaryAttribute attr = (PLMDictionaryAttribute) iterator.next();
      attr.solvePendingReference();
    }

    // Volatiles always come from the map.
    for (PLMDictionaryVolatile dicoVolatile: _hmapVolatiles.values())
    {
      dicoVolatile.solvePendingReference();
    }

    // Identifier Set

    if (_idSet != null)
    {
      // Resolves the identifier set only when one is attached.
      _idSet.solvePendingReference();

    }

    // Key Attribute
    if (_contextKey != null)
    {
      // Only the context key takes the context and dictionary for its resolution.
      _contextKey.solvePendingReference(context, dico);
    }

    // Uniques and performance indexes
    for (PLMDictionaryUnique unique : (List<PLMDictionaryUnique>) _listUnique) unique.solvePendingReference();
    // Uniques, then performance indexes, are resolved in insertion order.
    for (PLMDictionaryUnique index : (List<PLMDictionaryUnique>) _listPerfoIndex) index.solvePendingReference();

    // Relationnal data
    for (PLMDictionaryDefinedRelation definedLink : (List<PLMDictionaryDefinedRelation>) _listDefinedRelation)
    {
      // Defined relations need the context and dictionary to find their targets.
      definedLink.solvePendingReference(context, dico);
    }

    // Relations data
    for (PLMDictionaryRelation relation : (List<PLMDictionaryRelation>) _listRelation)
    {
      // Relations are resolved last, also with the context and dictionary.
      relation.solvePendingReference(context, dico);
    }
  }

  /**
   * Runs three checks and throws an Exception prefixed with CN on the first failure: the stored
   * parent name must equal the resolved parent's name, the type must reach a core type unless its
   * modeler is of kind 1, and every attribute, volatile and defined relation must pass its own
   * check.
   */
  protected void checkIntegrity() throws Exception
  {
    String header = "::checkIntegrity-";

    if (isTracing())
    {
      _logger.trace(CN + header + "--- >> ---" + getFullName());
    }

    // 1- CheckSuperRef and SuperName coherence

    if (_superTypeName.length() > 0 && _superType != null
        && !_superTypeName.equals(_superType.getName()))
    {
      // Skipped when the name is empty or the parent is unresolved, so only a resolved parent with
      // a different name fails.
      throw new Exception(
          CN
              + header
              + " inconsistent valuation between SuperRef and SuperName for "
              + getFullName());
    }

    // 2- Check Inheritance link
    if (!_modeler.isKindOfModelerType(1))
    {

      // getCoreType may resolve the parent lazily, so this check can trigger a dictionary lookup.
      if (getCoreType() == null)
      {
        throw new Exception(CN + header
            + " illegal inheritance definition. Type " + getFullName()
            + " does not inherit from a valid Core Type");
      }
    }

    // 3- Check attributes
    Iterator iterator;
    // Attribute checks follow the current storage mode.
    if (!_useHashMap)
    {
      iterator = _listAttribute.iterator();
    }
    else
    {
      iterator = _hmapAttributes.values().iterator();
    }
    while (iterator.hasNext())
    {
      PLMDictionaryAttribute attr = (PLMDictionaryAttribute) iterator.next();
      attr.checkIntegrity();
    }

    // Volatiles are checked in map iteration order.
    for (PLMDictionaryVolatile dicoVolatile: _hmapVolatiles.values())
    {
      dicoVolatile.checkIntegrity();
    }

    // 4- Check defined Links
    for (PLMDictionaryDefinedRelation definedLink : (List<PLMDictionaryDefinedRelation>) _listDefinedRelation)
    {
      // Defined relations are checked in insertion order.
      definedLink.checkIntegrity();
    }

    if (isTracing())
    {
      _logger.trace(CN + header + "--- << ---" + getFullName());
    }
  }

  /**
   * Creates a custom attribute after checkCustoAttribute has validated it: the name must be absent
   * from the whole hierarchy and non-empty, the type must be one of getAttributeTypeAuthorized,
   * and the protection must be "User" or "Free". The name format is checked inside the try, so
   * even that check's VPLMRADEDictionaryException comes out wrapped, with the original's toString
   * as the message.
   */
  public IVPLMRADEDictionaryAttribute createAttribute(String name,
      String type, String defaultValue, String classFlag,
      boolean mandatoryFlag, boolean l1Flag)
      throws VPLMRADEDictionaryException
  {
    // Runs before the UUID is generated, so rejected input allocates nothing.
    checkCustoAttribute(name, type, classFlag);

    String uuid = UUID.getNewUUIDString();
    // l1Flag true gives "L1", false gives "L0".
    String caaExposition = "L0";
    if (l1Flag)
    {
      caaExposition = "L1";
    }
    else
    {
      caaExposition = "L0";
    }

    PLMDictionaryAttribute att = null;

    try
    {
      // Rejected names throw before any attribute object is created.
      if (!PLMDictionaryUtil.isValideFormatName(name))
        throw new VPLMRADEDictionaryException(
            "Invalid format for attribut name");
      // Create the attribute
      att = new PLMDictionaryAttribute(this, name, uuid);

      // "Magnitude" is stored as a Double attribute with the LENGTH magnitude; every other
      // accepted type is stored as given.
      if (type.equals("Magnitude"))
      {
        att.setAttributeType("Double");
        att.setMagnitude("LENGTH");
      }
      else
      {
        att.setAttributeType(type);
      }
      att.setCAAExposition(caaExposition);
      att.setDefaultValue(defaultValue);
      // Every custom attribute gets fixed values here: not extended enterprise, maximum length
      // "32" and persistent.
      att.setExtendedEnterprise("No");
      att.setMandatory(mandatoryFlag);
      att.setMaxLength("32");
      att.setPersistent("Yes");
      att.setProtection(classFlag);
    }
    catch (Exception e)
    {
      // Any failure while creating or configuring the attribute becomes a
      // VPLMRADEDictionaryException.
      throw new VPLMRADEDictionaryException(e.toString());
    }

    return att;
  }

  /**
   * Creates an attribute flagged as system and hands it this type at construction; this method
   * keeps no reference to it. dumpAsXML skips system attributes.
   */
  public void createSystemAttribute(String name, String type, String maxLength,
      String mandatory, String protection, String caaExposition, String extEnt)
      throws Exception
  {
    String header = "::createSystemAttribute-";

    if (isTracing())
    {
      _logger.trace(CN + header + "--- >> ---" + getFullName());
    }

    // Every call gets a fresh UUID, so calling twice with the same name creates two distinct
    // attributes.
    String uuid = UUID.getNewUUIDString();

    PLMDictionaryAttribute attr = new PLMDictionaryAttribute(this, name, uuid);

    if (attr != null)
    {
      // The system flag is set before the other properties.
      attr.setSystemAttribute(true);
      attr.setAttributeType(type);
      attr.setMaxLength(maxLength);
      attr.setMandatory(mandatory);
      attr.setProtection(protection);
      attr.setCAAExposition(caaExposition);
      attr.setExtendedEnterprise(extEnt);
    }
  }

  /**
   * Adds system attributes according to the logical identification and position in the hierarchy.
   * It reads _superType as it is, so the parent must already be resolved, as solvePendingReference
   * does. It throws when a type resolves to implicit while its parent is explicit, after writing
   * the message to the log file.
   */
  public void computeSystemAttributes() throws Exception
  {
    String header = "::computeSystemAttribute-";

    if (isTracing())
    {
      _logger.trace(CN + header + "--- >> ---" + getFullName());
    }

    // 1 means the value "Explicit", 0 means any other value.
    int typeLogicalID = 0; // 1 = explicit, 0 otherwise
    int superLogicalID = 0; // 1 = explicit, 0 otherwise

    // Compute Logical identification Type values
    typeLogicalID = getLogicalIdentification().equals("Explicit") ? 1 : 0;

    // Compute Logical identification Super Type values
    if (_superType != null)
    {
      {
        // Example: a type with "Undefined" under an explicit parent takes "Explicit" from
        // getLogicalIdentification, so both values are 1 and no error is raised.
        superLogicalID = _superType.getLogicalIdentification().equals(
            "Explicit") ? 1 : 0;

        // An implicit type cannot inherit from an explicit super type
        if (typeLogicalID == 0 && superLogicalID != 0)
        {
          // Only own "Implicit" under an explicit parent reaches this error.
          String errMsg = "Illegal overloading definition of LogicalIdentification tag for "
              + getFullName();
          PLMDictionary.writeLogFile(CN + header + errMsg);

          throw new Exception(CN + header + errMsg);
        }

      }
    }

    // Add object iID (unique)
    int sZname = _superTypeName.length();
    // A root type, with an empty parent name, gets the full set of control attributes.
    if (sZname == 0)
    {
      // BusinessType and RelationType are roots that get none of these attributes.
      if (!_name.equals("BusinessType") && !_name.equals("RelationType"))
      {
        // PHYSICALID is the only mandatory attribute in this group.
        createSystemAttribute("PHYSICALID", "Binary", "16", "Yes", "Private",
            "L0", "No");

        // Common control fields
        createSystemAttribute("CESTAMP", "Binary", "16", "No", "Private", "L0",
            "No");
        createSystemAttribute("LOCKSTATUS", "String", "1", "No", "ExternalRO",
            "LO", "No");
        createSystemAttribute("LOCKUSER", "String", "32", "No", "ExternalRO",
            "LO", "No");
        createSystemAttribute("RepoPrivilege", "Integer", "32", "No", "Private",
            "LO", "No");
      }

    }

    else
    {
      // Among non-root types, only PLMEntity and PLMInstance receive RepoPrivilege.
      if (_name.equals("PLMEntity") || _name.equals("PLMInstance"))
      {
        // Add RepoPrivilege attribute

        createSystemAttribute("RepoPrivilege", "Integer", "32", "No", "Private",
            "LO", "No");
      }
    }

    // Add LOGICALID. Explicit logicalID attribute
    if (typeLogicalID != 0 && superLogicalID == 0 && !_name.equals("PLMEntity")
        || sZname == 0 && _name.equals("PLMEntity"))
    {

      // && binds tighter than ||, so LOGICALID is added for an explicit type under a non-explicit
      // parent other than PLMEntity, or for a root PLMEntity. Example: explicit under explicit
      // gets none here, since the parent already carries it.
      createSystemAttribute("LOGICALID", "Binary", "16", "Yes", "Private", "L0",
          "No");
    }

    if (isTracing())
    {
      _logger.trace(CN + header + "--- << ---" + getFullName());
    }
  }

  /**
   * Builds the type ID from the core type, so the parent must be resolvable for getCoreType to
   * return a value.
   */
  protected void computeTypeId(Context context, PLMDictionary dictionary)
  {
    // Custom types add the modeler's super name and their own name; other types use the core type
    // and the modeler name only.
    if (isCustoType())
    {
      _id = new PLMDictionaryTypeId(this.getCoreType(), _modeler
          .getSuperName(), _name);
    }
    else
    {
      _id = new PLMDictionaryTypeId(this.getCoreType(), _modeler.getName());
    }

  }

  // Set the Type that it belongs to
  protected void setOwnerType(PLMDictionaryBaseClass ownedByType) throws Exception
  {
    // Setter for the owning type, read back through getOwnedByTypeImpl.
    _ownedByType = ownedByType;
  }

  // Get the Type that it belongs to, falling back to the super type
  public PLMDictionaryBaseClass getOwnedByTypeImpl()
  {
    // Returns the nearest owning type set along the already resolved parent chain.
    if (_ownedByType==null && _superType!=null)
      return _superType.getOwnedByTypeImpl();
    else
      return _ownedByType;

  }

  // Set the instance Type that it belongs to
  protected void setInstanceOfType(PLMDictionaryBaseClass instanceOfType)
      throws Exception
  {
    // Setter for the instance type, read back through getInstanceOfTypeImpl.
    _instanceOfType = instanceOfType;
  }

  // Get the instance Type that it belongs to, falling back to the super type
  public PLMDictionaryBaseClass getInstanceOfTypeImpl()
  {
    // Returns the nearest instance type set along the already resolved parent chain.
    if (_instanceOfType==null && _superType!=null)
      return _superType.getInstanceOfTypeImpl();
    else
      return _instanceOfType;

  }

  // Behavior
  public boolean isKindOf(String typeName)
  {
    boolean result = false;

    if (_name.equals("PLMInstance") && typeName.equals("PLMEntity")) {
      PLMDictionaryManager.getCurrentDictionary();

    }

    // Matches by name against this type, then recursively up the resolved chain without lazy
    // resolution. Example: B with parent A gives isKindOf("A") true and isKindOf("C") false.
    if (_name.equals(typeName))
    {
      result = true;
    }
    else if (_superType != null)
    {
      result = _superType.isKindOf(typeName);
    }

    return result;
  }

  public boolean isKindOf(PLMDictionaryBaseClass type)
  {
    boolean result = false;
    // Same walk as the name version, but compares objects with equals.
    if (this.equals(type))
    {
      result = true;
    }
    else if (_superType != null)
    {
      result = _superType.isKindOf(type);
    }
    return result;
  }

  public boolean isKindOfModelerType(String _modelerType)
  {
    // Turns the modeler type name into its numeric kind before asking the modeler.
    return isKindOfModelerType(PLMDictionaryUtil
        .convertModelerType(_modelerType));
  }

  protected boolean isKindOfModelerType(int _modelerType)
  {
    return _modeler.isKindOfModelerType(_modelerType);
  }

  /**
   * Looks in uniques first, then in performance indexes; returns null when neither has the name.
   */
  public PLMDictionaryUnique getUnique(String name)
  {
    PLMDictionaryUnique result = null;
    Iterator iterator;
    for (iterator = _listUnique.iterator(); iterator.hasNext();)
    {
      PLMDictionaryUnique uniqueAux = (PLMDictionaryUnique) iterator.next();
      if (uniqueAux.getName().equals(name))
      {
        result = uniqueAux;
        break;
      }
    }
    if (result == null)
    {
      for (iterator = _listPerfoIndex.iterator(); iterator.hasNext();)
      {
        PLMDictionaryUnique uniqueAux = (PLMDictionaryUnique) iterator
            .next();
        if (uniqueAux.getName().equals(name))
        {
          result = uniqueAux;
          break;
        }
      }
    }

    return result;
  }

  /**
   * Searches only the performance indexes.
   */
  public PLMDictionaryUnique getPerfoIndex(String name)
  {
    PLMDictionaryUnique result = null;
    Iterator iterator;
    for (iterator = _listPerfoIndex.iterator(); iterator.hasNext();)
    {
      PLMDictionaryUnique uniqueAux = (PLMDictionaryUnique) iterator
          .next();
      if (uniqueAux.getName().equals(name))
      {
        result = uniqueAux;
        break;
      }
    }
    return result;
  }

  /**
   * True when the flag is set, or when the DMCDerivable property is exactly "Yes".
   */
  public boolean isCAADerivable()
  {
    if (_isCAADerivable) {
      return true;
    }

    // DMC unique naming implement as a derivation
    String derivative = getPropertyValue("DMCDerivable");
    // compareTo equal to 0 means exact, case-sensitive equality.
    if (derivative != null && derivative.compareTo("Yes") == 0) {
      return true;
    }
    else
      return false;
  }

  /**
   * Builds "modelerFullName.typeName"; without a modeler it logs an error and returns "?".
   */
  public String getFullName()
  {
    String header = "::getFullName-";
    String fullName = "?";
    if (_modeler != null)
    {
      fullName = _modeler.getFullName() + "." + getName();
    }
    else
    {
      PLMDictionary
          .writeLogFile(CN
              + header
              + "*** ERROR *** Possible data model corruption: current Type "
              + getName() + " is not aggregated by any Modeler");
    }
    return fullName;

  }

  /**
   * Maps attribute names to UUIDs through the full inherited list, in the requested order.
   * Example: ["A", "B"] gives " uuidA uuidB", with a leading space; unknown names are skipped
   * silently.
   */
  private String getAttributesUuid(List methodName)
  {
    String listl0Att = "";
    List listAttributes = getAttributes(true);

    // The outer loop follows the caller's order, so the UUIDs come out in the same order as the
    // names.
    for (Iterator iter = methodName.iterator(); iter.hasNext();)
    {
      String attName = (String) iter.next();

      // Stops at the first match, so for a name defined at several levels the ancestor's UUID is
      // used.
      boolean notFound = true;
      for (Iterator iterator = listAttributes.iterator(); iterator.hasNext()
          && notFound;)
      {
        PLMDictionaryAttribute attr = (PLMDictionaryAttribute) iterator
            .next();
        if (attr.getName().equals(attName))
        {
          listl0Att += " " + attr.getUuid();
          notFound = false;
        }

      }
    }

    return listl0Att;
  }

  /**
   * Builds the XML text for this entry and its children, own attributes only unless full is true;
   * full also writes relations and recurses into inherited attributes.
   */
  protected String dump(boolean full)
  {
    String daseXml = "  <Class Name=\"" + _name + "\"\n";

    if (_uuid.length() > 0)
    {
      // Example: "0123456789ABCDEF0123456789ABCDEF" becomes "01234567-89AB-CDEF-0123456789ABCDEF";
      // the uuid needs at least 16 characters.
      String modifiedUuid = _uuid.substring(0, 8) + "-"
          + _uuid.substring(8, 12) + "-" + _uuid.substring(12, 16) + "-"
          + _uuid.substring(16);
      daseXml = daseXml + "      Uuid=\"" + modifiedUuid + "\"\n";
    }

    if (_isAbstract)
    {
      daseXml = daseXml + "      Abstract=\"" + "Yes" + "\"\n";
    }
    else
    {
      daseXml = daseXml + "      Abstract=\"" + "No" + "\"\n";
    }

    // SuperRef and CAAExposition appear only while the parent uuid is kept; after
    // solvePendingReference clears it, only SuperName is written.
    if (_superTypeUuid.length() != 0)
    {
      daseXml = daseXml + "      SuperName=\"" + _superTypeName + "\"\n";

      String modifiedSuperRef = _superTypeUuid.substring(0, 8) + "-"
          + _superTypeUuid.substring(8, 12) + "-"
          + _superTypeUuid.substring(12, 16) + "-"
          + _superTypeUuid.substring(16);

      daseXml = daseXml + "      SuperRef=\"" + modifiedSuperRef + "\"\n";

      daseXml = daseXml + "      CAAExposition=\"" + _caaExposition + "\"\n";

    }
    else if (_superTypeName.length() > 0)
    {
      // A parent known only by name writes SuperName alone.
      daseXml = daseXml + "      SuperName=\"" + _superTypeName + "\"\n";
    }

    // Full mode adds the visibility, persistence and extensibility attributes.
    if (full)
    {
      // Visibility
      daseXml = daseXml + "      Visibility=\"" + _visibility + "\"\n";

      // Persistent
      daseXml = daseXml + "      Persistent=\"" + _isPersistent + "\"\n";
      // PLMCoreType
      daseXml = daseXml + "      PLMCoreType=\"" + "TODO" + "\"\n";
      // Extensible
      daseXml = daseXml + "      Extensible=\"" + _isExtensible + "\"\n";
      // PLM
      daseXml = daseXml + "      PLM=\"" + "TODO" + "\"\n";
    }

    daseXml = daseXml + "      >\n";

    Iterator iterator;


    // Full mode lists the inherited attributes too, ancestors first.
    if (full)
    {
      iterator = getAttributes(true).iterator();
    }
    else
    {
      if (!_useHashMap)
      {
        iterator = _listAttribute.iterator();
      }
      else
      {
        iterator = _hmapAttributes.values().iterator();
      }
    }
    while (iterator.hasNext())
    {
      PLMDictionaryAttribute attr = (PLMDictionaryAttribute) iterator.next();
      daseXml = daseXml + attr.dump();
    }

    // IdentifierSet
    if (_idSet != null)
    {
      // Order of children: attributes, identifier set, performance indexes, uniques, context key,
      // defined relations, then relations in full mode.
      daseXml = daseXml + _idSet.dump();
    }

    for (iterator = _listPerfoIndex.iterator(); iterator.hasNext();)
    {
      PLMDictionaryUnique index = (PLMDictionaryUnique) iterator.next();
      daseXml = daseXml + index.dump();
    }

    for (iterator = _listUnique.iterator(); iterator.hasNext();)
    {
      PLMDictionaryUnique unique = (PLMDictionaryUnique) iterator.next();
      daseXml = daseXml + unique.dump();
    }

    // Context key
    if (_contextKey != null)
    {
      daseXml = daseXml + _contextKey.dump();

    }

    // Links
    for (iterator = _listDefinedRelation.iterator(); iterator.hasNext();)
    {
      PLMDictionaryDefinedRelation definedLink = (PLMDictionaryDefinedRelation) iterator
          .next();
      daseXml = daseXml + definedLink.dump();
    }

    // Relations are written only in full mode.
    if (full)
    {

      // Relations only for full mode
      for (iterator = _listRelation.iterator(); iterator.hasNext();)
      {
        PLMDictionaryRelation link = (PLMDictionaryRelation) iterator
            .next();
        daseXml = daseXml + link.dump(full);
      }
    }

    // The closing tag pairs with the opening Class tag.
    daseXml = daseXml + "  </Class>\n";
    return daseXml;
  }

  // CUSTORADE

  public List getCustoAttributes()
  {

    // Returns own attributes only, inherited ones excluded.
    return getAttributes();
  }

  public IVPLMRADEDictionaryAttribute getCustoAttribute(String cadName)
  {

    return getAttributeImpl(cadName);
  }

  /**
   * Names come from the inherited list, ancestors first, repeats included.
   */
  public List getInheritAttributesNames()
  {

    List listAttNames = new ArrayList();
    List attList = getAttributes(true);
    for (Iterator iter = attList.iterator(); iter.hasNext();)
    {
      PLMDictionaryAttribute element = (PLMDictionaryAttribute) iter.next();
      listAttNames.add(element.getName());
    }

    return listAttNames;
  }

  public IVPLMRADEDictionaryIdentifierSet getCustoIdentifierSet()
  {

    return getIdentifierSetImpl();
  }

  /**
   * Only types whose core type is PLMCoreReference or PLMCoreRepReference can hold an identifier
   * set.
   */
  public boolean isIdSetNeeded()
  {

    boolean idSetNeeded = false;
    String coreType = getCoreType();
    if (coreType != null)
    {
      if (coreType.equals("PLMCoreReference")
          || coreType.equals("PLMCoreRepReference"))
      {
        idSetNeeded = true;
      }
    }

    return idSetNeeded;
  }

  /**
   * Validates through checkIdentifierSet, then builds the set from space-prefixed name and UUID
   * strings and resolves it at once; a resolution error is rethrown as
   * VPLMRADEDictionaryException.
   */
  public IVPLMRADEDictionaryIdentifierSet createIdSet(String name,
      List methodName) throws VPLMRADEDictionaryException
  {

    String uuid = UUID.getNewUUIDString();

    checkIdentifierSet(name, methodName);

    String properties = "";
    // Example: ["A", "B"] gives " A B".
    for (Iterator iter = methodName.iterator(); iter.hasNext();)
    {
      String ope = (String) iter.next();
      properties += " " + ope;
    }

    // UUIDs are taken from the inherited list in the same order as the names.
    String l0Uuids = getAttributesUuid(methodName);

    // The set receives this type as owner and true as its final flag.
    PLMDictionaryIdentifierSet idSet = new PLMDictionaryIdentifierSet(
        getModelerImpl(), this, name, uuid, properties, l0Uuids, true);

    try
    {
      idSet.solvePendingReference();
    }
    catch (Exception e)
    {

      throw new VPLMRADEDictionaryException(e.toString());
    }

    return idSet;
  }

  /**
   * Prefixes the name and delegates, so "idx" becomes a unique named "perfo_idx"; it is not added
   * to _listPerfoIndex here.
   */
  public IVPLMRADEDictionaryUnique createPerfoIndex(String name,
      List methodName) throws VPLMRADEDictionaryException
  {
    return createUnique("perfo_" + name, methodName);

  }

  /**
   * Requires a non-empty name, a non-empty attribute list and that every name resolves through
   * getAttributeImpl, inherited ones included; then builds and resolves the unique the same way
   * createIdSet does.
   */
  public IVPLMRADEDictionaryUnique createUnique(String name, List methodName)
      throws VPLMRADEDictionaryException
  {
    String uuid = UUID.getNewUUIDString();
    PLMDictionaryUnique unique = null;

    if (name.length() == 0)
    {
      throw new VPLMRADEDictionaryException(
          "The Name of the Unique is mandatory");
    }

    String attributesName = "";

    // A null list throws NullPointerException here rather than this message.
    if (methodName.size() == 0)
    {
      throw new VPLMRADEDictionaryException(
          "A unique should contains Attribute name");
    }

    for (Iterator iter = methodName.iterator(); iter.hasNext();)
    {
      String attName = (String) iter.next();

      // The first unknown name aborts the creation.
      if (getAttributeImpl(attName) == null)
      {
        throw new VPLMRADEDictionaryException("The attribute " + attName
            + " not exist in the current type");
      }
      else
      {
        attributesName += " " + attName;
      }
    }
    String l0Uuids = getAttributesUuid(methodName);

    unique = new PLMDictionaryUnique(getModelerImpl(), this, name, uuid,
        attributesName, l0Uuids);

    try
    {
      unique.solvePendingReference();
    }
    catch (Exception e)
    {

      throw new VPLMRADEDictionaryException(e.toString());
    }

    return unique;
  }

  /**
   * A new list on every call, so callers may change it safely; "Magnitude" is accepted here and
   * mapped to Double by createAttribute.
   */
  public List getAttributeTypeAuthorized()
  {
    List listType = new ArrayList();
    listType.add("Boolean");

    listType.add("Integer");
    listType.add("String");
    listType.add("Double");
    listType.add("Date");
    listType.add("Enumeration");
    listType.add("Magnitude");

    return listType;
  }

  /**
   * Checks the whole inherited name list, so a new attribute cannot reuse an ancestor's name.
   */
  public boolean isAttributeNameAlreadyExist(String attName)
  {
    // return true if the attribute name already exist

    List attList = getInheritAttributesNames();
    if (attList.contains(attName))
    {
      // The attribute already exist for the type
      return true;
    }

    return false;
  }

  public List getCollectionTypeAuthorizedForAttribute()
  {

    List listCollType = new ArrayList();
    listCollType.add("List");
    listCollType.add("Set");
    return listCollType;
  }

  public List getProtectionFlagAuthorizedForAttribute()
  {

    List listProtectionFlag = new ArrayList();
    listProtectionFlag.add("User");
    listProtectionFlag.add("Free");
    return listProtectionFlag;
  }

  /**
   * Checks run in this order: duplicate name, empty name, type, protection flag; the first failure
   * throws.
   */
  public void checkCustoAttribute(String name, String type,
      String classFlag) throws VPLMRADEDictionaryException
  {

    if (isAttributeNameAlreadyExist(name))
    {
      throw new VPLMRADEDictionaryException("The Attribute " + name
          + " already exist in the type " + _name);
    }

    if (name.length() == 0)
    {
      throw new VPLMRADEDictionaryException(
          "The Attribute Name can not be null");

    }

    if (!getAttributeTypeAuthorized().contains(type))
    {
      throw new VPLMRADEDictionaryException("The Attribute Type " + type
          + " is not authorized");
    }

    if (!getProtectionFlagAuthorizedForAttribute().contains(classFlag))
    {
      throw new VPLMRADEDictionaryException("The Protection Flag " + classFlag
          + " is not authorized");
    }

  }

  /**
   * Checks the name, whether the type can hold an identifier set, and each attribute: it must
   * exist through the hierarchy, be authorized for identifier sets and be single-valued. At least
   * one attribute must be a String, so an empty list always fails. Example: ["A" (String), "B"
   * (Integer)] passes when both are authorized; ["B"] alone fails.
   */
  public void checkIdentifierSet(String name, List methodName)
      throws VPLMRADEDictionaryException
  {

    if (name.length() == 0)
    {
      throw new VPLMRADEDictionaryException(
          "The Name of the IdentifierSet is mandatory");
    }

    // isIdSetNeeded calls getCoreType, which may resolve the parent lazily.
    if (!isIdSetNeeded())
    {
      throw new VPLMRADEDictionaryException(
          "Only PLMReference and PLMRepresentation support IdentifierSet");
    }

    String attributesName = "";
    boolean isAttStringType = false;

    for (Iterator iter = methodName.iterator(); iter.hasNext();)
    {
      String attName = (String) iter.next();

      // Goes through getAttributeImpl, so an inherited attribute of the same name wins over an own
      // one.
      PLMDictionaryAttribute att = getAttributeImpl(attName);

      if (att == null)
      {
        throw new VPLMRADEDictionaryException("The attribute " + attName
            + " not exist in the current type");
      }
      else
      {

        if (att.getAttributeType().equals("String"))
        {
          isAttStringType = true;
        }
        // The rejection message names L1 exposition and the free protection as the conditions.
        if (!att.isAuthorizedForIdSet())
        {
          throw new VPLMRADEDictionaryException("The attribute " + attName
              + " must be L1 and free");
        }
        if (att.isMultiValuated())
        {
          throw new VPLMRADEDictionaryException("The attribute " + attName
              + " should not be multivaluated");
        }

        attributesName += " " + attName;
      }
    }

    // Checked only after every attribute has passed the other tests.
    if (!isAttStringType)
    {
      throw new VPLMRADEDictionaryException("One of the attribute should be a String");
    }

  }

  /**
   * Removes by equals from the own uniques; a unique not in the list throws.
   */
  public void deleteCustoUnique(IVPLMRADEDictionaryUnique unique)
      throws VPLMRADEDictionaryException
  {

    if (_listUnique.contains(unique))
    {
      _listUnique.remove(unique);
    }
    else
    {
      throw new VPLMRADEDictionaryException("Unable to delete "
          + unique.getName() + ". This index is not defined in " + getName());
    }

  }

  /**
   * Removes by equals from the own performance indexes; an index not in the list throws.
   */
  public void deleteCustoPerfoIndex(IVPLMRADEDictionaryUnique perfoIndex)
      throws VPLMRADEDictionaryException
  {

    if (_listPerfoIndex.contains(perfoIndex))
    {
      _listPerfoIndex.remove(perfoIndex);
    }
    else
    {
      throw new VPLMRADEDictionaryException("Unable to delete "
          + perfoIndex.getName() + ". This index is not defined in "
          + getName());
    }

  }

  /**
   * Refuses sets already published in the database, then clears the own set only when its name
   * matches; an inherited set cannot be deleted here.
   */
  public void deleteCustoIdSet(IVPLMRADEDictionaryIdentifierSet idSet)
      throws VPLMRADEDictionaryException
  {

    if (!idSet.isDeleteAuthorized())
    {
      throw new VPLMRADEDictionaryException("Unable to delete "
          + idSet.getName()
          + ". This IdentifierSet is published in database");
    }

    // Matching is by name, not by object identity.
    if (_idSet != null && _idSet.getName().equals(idSet.getName()))
    {
      _idSet = null;

    }
    else
    {
      throw new VPLMRADEDictionaryException("Unable to delete "
          + idSet.getName()
          + ". This IdentifierSet is not defined in " + getName());
    }

  }

  /**
   * Gives a type without an identifier set a default one, or passes the request down to its sub
   * types.
   */
  public void addDefaultIdSet() throws Exception
  {

    // Add a default IdentifierSet On Type of classification Top
    if (_idSet == null)
    {
      boolean isCAAUN = true;

      // Only the exact property value "No" turns the default naming rule off.
      String caaUN = getPropertyValue("UniqueNamingRule");
      if ((caaUN != null) && (caaUN.compareTo("No") == 0))
        isCAAUN = false;

      // A non-abstract type of a "Top" modeler gets its own default set; otherwise each direct sub
      // type is asked in turn.
      if (_modeler.isKindOfModelerType("Top") && !isAbstract() && isCAAUN)
      {
        // Example: type "Part" gets a set named "PartDefaultIdSet".
        String idSetName = getName() + "DefaultIdSet";
        // This UUID comes from java.util.UUID, in the dashed form, unlike the one used in
        // createIdSet.
        String uuid = java.util.UUID.randomUUID().toString();

        // The set covers the single attribute PLM_ExternalID and is built with an empty UUID list.
        PLMDictionaryIdentifierSet defaultIdSet = new PLMDictionaryIdentifierSet(_modeler, this, idSetName, uuid, "PLM_ExternalID", "", true);

        defaultIdSet.solvePendingReference();

      }
      else
      {
        // Uses the non-recursive sub-type list of this type's own dictionary tenant; each sub type
        // repeats the same decision.
        List subTypes = getSubTypes(false);
        PLMDictionaryBaseClass subDicoType = null;
        for (int i = 0; i < subTypes.size(); i++) {
          subDicoType = (PLMDictionaryBaseClass) subTypes.get(i);
          subDicoType.addDefaultIdSet();
        }

      }
    }

  }

  /**
   * Deletes an own custom attribute only when it is unpublished, belongs to this type rather than
   * an ancestor, and is used by no identifier set, performance index or unique; then removes it
   * from the current dictionary too.
   */
  public void deleteCustoAttribute(IVPLMRADEDictionaryAttribute attribute)
      throws VPLMRADEDictionaryException
  {

    // Check if the attribute delete is authorized, ie the attribute has
    // been published in database
    if (!attribute.isDeleteAuthorized())
    {
      // Published attributes can never be deleted here.
      throw new VPLMRADEDictionaryException("The attribute "
          + attribute.getName() + " is published in database");
    }
    // Check if the attribute does exist to the Type
    if (!_useHashMap)
    {
      // List mode tests membership with equals.
      if (!_listAttribute.contains(attribute))
      {
        throw new VPLMRADEDictionaryException("The attribute "
            + attribute.getName() + " does not belong to Type "
            + getName());
      }
    }
    else
    {
      // Map mode tests by name only.
      if (!_hmapAttributes.containsKey(attribute.getName()))
      {
        throw new VPLMRADEDictionaryException("The attribute "
            + attribute.getName() + " does not belong to Type "
            + getName());
      }
    }
    // The interface object is assumed to be the concrete attribute class.
    PLMDictionaryAttribute plmAttribute = (PLMDictionaryAttribute) attribute;
    // Check if the attribute is used in a IdentifierSet, if yes the
    // delete is not authorized.
    if (_idSet != null)
    {
      // Only the own identifier set is checked, not inherited ones.
      if (_idSet.contains(plmAttribute))
      {
        throw new VPLMRADEDictionaryException("The attribute "
            + attribute.getName() + " is used in Identifier Set ");
      }
    }
    // Check if the attribute is used in one or more perfo index, if
    // yes the delete is not authorized.

    for (Iterator iter = _listPerfoIndex.iterator(); iter.hasNext();)
    {
      PLMDictionaryUnique perfoIndex = (PLMDictionaryUnique) iter.next();
      // The first performance index that uses the attribute blocks the deletion.
      if (perfoIndex.contains(plmAttribute))
      {
        throw new VPLMRADEDictionaryException("The attribute "
            + attribute.getName() + " is used in perfo index "
            + perfoIndex.getName());
      }

    }

    // Check if the attribute is used in one or more unique index, if
    // yes the delete is not authorized.
    for (Iterator iter = _listUnique.iterator(); iter.hasNext();)
    {
      PLMDictionaryUnique unique = (PLMDictionaryUnique) iter.next();
      // The first unique that uses the attribute blocks the deletion.
      if (unique.contains(plmAttribute))
      {
        throw new VPLMRADEDictionaryException("The attribute "
            + attribute.getName() + " is used in unique index "
            + unique.getName());
      }

    }
    // Removal happens only after every check has passed.
    if (!_useHashMap)
    {
      // the attribute exist so delete the attribute
      _listAttribute.remove(attribute);
    }
    else
    {
      // the attribute exist so delete the attribute
      _hmapAttributes.remove(attribute.getName());
    }
    // The dictionary-level delete comes after the local removal.
    PLMDictionaryManager.getCurrentDictionary().deleteAttribute(plmAttribute);

  }

  /**
   * Checks own performance indexes and uniques only.
   */
  public boolean isIndexNameAlreadyExist(String name)
  {
    // return true if the index name already exist

    for (Iterator iter = _listPerfoIndex.iterator(); iter.hasNext();)
    {
      PLMDictionaryUnique perfoIndex = (PLMDictionaryUnique) iter.next();
      if (perfoIndex.getName().equals(name))
      {
        return true;
      }
    }

    for (Iterator iter = _listUnique.iterator(); iter.hasNext();)
    {
      PLMDictionaryUnique unique = (PLMDictionaryUnique) iter.next();
      if (unique.getName().equals(name))
      {
        return true;
      }
    }

    return false;
  }

  public boolean isAttributeAuthorizedForIdSet(String attributeName)
  {
    PLMDictionaryAttribute attr = getAttributeImpl(
        attributeName);
    // An unknown attribute name makes attr null, so the name must resolve through the hierarchy
    // first.
    return (attr.isAuthorizedForIdSet());
  }

  /**
   * Only types whose core type is PLMCoreReference can create a link type; the modeler creates a
   * custom type named cadName under this type's name, and any other core type returns null.
   */
  public IVPLMRADEDictionaryType createLinkType(String cadName)
      throws VPLMRADEDictionaryException
  {

    if ("PLMCoreReference".equals(getCoreType()))
    {
      IVPLMRADEDictionaryType linkCusto = null;

      try
      {
        linkCusto = _modeler.createCustoType(cadName, getName());
      }
      catch (VPLMRADEDictionaryException e)
      {
        throw e;
      }

      return linkCusto;
    }
    return null;

  }

  /**
   * True exactly when the core type is PLMCoreReference, the same condition createLinkType uses.
   */
  public boolean isDemandCreationOfOtherType()
  {

    if ("PLMCoreReference".equals(getCoreType()))
    {
      return true;
    }

    return false;
  }

  /**
   * Return a List of xml attributes to write in the xml tag element <Class>.
   * @param detailed return all attributes write in a regular resource
   *        dico file or only customization if false.
   * @return List of String set as this dico object attributes.
   */
  @Override
  @SuppressWarnings("unchecked")
  public List getXmlAttributesValues(boolean detailed)
  {
    // Starts from the base class attributes and appends this entry's own.
    List tmpList = super.getXmlAttributesValues(detailed);

    // abstract does not make sense for custom
    if (!_modeler.isCustoModeler())
    {
      // Custom modelers never write Abstract; others write "Yes" when abstract and "No" only in
      // detailed mode.
      if (_isAbstract)
        tmpList.add("Abstract=\"Yes\"");
      else if (detailed)
        tmpList.add("Abstract=\"No\"");
    }

    // Add caa exposition tag
    if (getCAAExposition().equals("L1"))
      tmpList.add("CAAExposition=\"" + "L1" + "\"");

    // Parent data comes from the resolved object, not the stored strings, so nothing is written
    // when resolution fails.
    if (_superType != null || _superTypeName != null)
    {
      // get link to super type.
      // try to access getSuperTypeImpl object
      if (_superType == null) _superType = (PLMDictionaryBaseClass) this.getSuperTypeImpl();

      if (_superType != null)
      {
        tmpList.add("SuperName=\"" + _superType.getName() + "\"");

        String superUuid = _superType.getUuid();
        // The parent uuid is written with dashes after characters 8, 12 and 16.
        if (superUuid != null && superUuid.length() > 0)
        {
          superUuid = (superUuid.substring(0, 8)) + "-"
              + superUuid.substring(8, 12) + "-"
              + superUuid.substring(12, 16) + "-"
              + superUuid.substring(16);
          tmpList.add("SuperRef=\"" + superUuid + "\"");
        }
      }
    }

    // CreateInstName is written only outside custom modelers and only when an instance name is
    // set.
    if (!_modeler.isCustoModeler())
    {
      // add CreateDefaultInstName tag
      if (_instanceName != null && !_instanceName.isEmpty())
        tmpList.add("CreateInstName=\"" + _instanceName + "\"");
    }

    return tmpList;
  }

  /**
   * Writes the element to the writer: the open tag with getXmlAttributesValues(withAtt), then
   * properties, non-system own attributes, volatiles, identifier set and context key, then the
   * closing tag. Uniques, indexes and relations are not written here. An IOException becomes a
   * RuntimeException carrying its message.
   */
  public void dumpAsXML(Writer w, boolean withAtt) throws RuntimeException
  {
    try
    {

      // Entry attributes
      String tag = "Class";

      // Instances are written as RelationClass in the definition stream
      if (_isAnInstance && _onBuildDefinitionStream)
      {
        // Only instances in definition-stream mode use this tag; the closing tag below reuses the
        // same value.
        tag = "RelationClass";
      }

      // Each XML attribute goes on its own indented line.
      String buffer = "  <" + tag + "\n";
      // Get class need attributes for the dico entry serialization
      List tmpList = getXmlAttributesValues(withAtt);
      // Append theses attributes to the root dico xml node.
      for (int i = 0; i < tmpList.size(); i++)
      {
        buffer += "       " + (String) tmpList.get(i) + "\n";
      }
      // Tag for entry attribute (with and without children) end.
      buffer += "       >\n";

      w.write(buffer);

      // write all Entry Properties values

      for (int i = 0; i < _listProperty.size(); i++)
      {
        // Each child first receives this entry's definition-stream flag and modeler, so it writes
        // in the same mode.
        PLMDictionaryProperty property = (PLMDictionaryProperty) _listProperty
            .get(i);
        // Must be set for all subnode
        property.setOnBuildDefinitionStream(_onBuildDefinitionStream);
        property.setModeler(_modeler);
        property.dumpAsXML(w, withAtt);
      }

      // Must be set for all subnode

      if (!_useHashMap)
      {
        for (int i = 0; i < _listAttribute.size(); i++)
        {
          PLMDictionaryAttribute attr = (PLMDictionaryAttribute) _listAttribute
              .get(i);
          // System attributes, such as those from createSystemAttribute, are left out of the
          // output.
          if (attr == null || attr.isSystemAttribute())
          {
            continue;
          }
          attr.setOnBuildDefinitionStream(_onBuildDefinitionStream);
          attr.setModeler(_modeler);
          attr.dumpAsXML(w, withAtt);
        }
      }
      else
      {
        for (PLMDictionaryAttribute attr : _hmapAttributes.values())
        {
          if (attr == null || attr.isSystemAttribute())
          {
            continue;
          }
          attr.setOnBuildDefinitionStream(_onBuildDefinitionStream);
          attr.setModeler(_modeler);
          attr.dumpAsXML(w, withAtt);
        }
      }

      // Must be set for all subnode

      for (PLMDictionaryVolatile dicoVolatile : _hmapVolatiles.values())
      {
        // Null map values are skipped rather than dumped.
        if (dicoVolatile == null){
          continue;
        }
        dicoVolatile.setOnBuildDefinitionStream(_onBuildDefinitionStream);
        dicoVolatile.setModeler(_modeler);
        dicoVolatile.dumpAsXML(w, withAtt);
      }

      // identifier

      if (_idSet != null)
      {
        // The identifier set is written after all attributes and volatiles.
        _idSet.dumpAsXML(w, withAtt);
      }

      // Context Key

      if (_contextKey != null)
      {
        _contextKey.dumpAsXML(w, withAtt);
      }

      w.write("  </" + tag + ">\n");

    }
    catch (IOException e)
    {
      // The checked exception is turned into an unchecked one, keeping only its text.
      throw new RuntimeException(e.toString());
    }
  }



  /**
   * Only "Enumeration" attributes need a target reference.
   */
  public boolean isTargetRefNeeded(String attributType)
  {
    if (attributType.equals("Enumeration")) return true;
    else return false;
  }




  /**
   * String, Binary and Clob attributes need a maximum length; all others do not.
   */
  public boolean isMaxLengthNeeded(String attributType)
  {
    if (attributType.equals("String")) return true;
    if (attributType.equals("Binary") || attributType.equals("Clob")) return true;


    return false;
  }

  /**
   * Normalizes the argument to the dashless upper-case form, e.g. "ab12-cd34" becomes "AB12CD34",
   * then compares it exactly with getUuid of each merged defined relation, own ones shadowing
   * inherited ones of the same name.
   */
  public PLMDictionaryDefinedRelation getDefinedRelationByUuid(String uuid)
  {

    PLMDictionaryDefinedRelation linkRet = null;
    // Clean and format uuid
    uuid = StringUtils.replaceAll(uuid, "-", "").toUpperCase();

    // Check sub and self definedLinks
    List myLinks = getDefinedRelations(true);
    Iterator iterator;
    for (iterator = myLinks.iterator(); iterator.hasNext();)
    {
      // Set and control validity of current linkType
      PLMDictionaryDefinedRelation tmpLt = (PLMDictionaryDefinedRelation) iterator
          .next();

      // Stored UUIDs must already be in the normalized form to match.
      if (tmpLt.getUuid().equals(uuid))
      {
        linkRet = tmpLt;
        break;
      }
    }

    return linkRet;
  }

  /**
   * The answer depends only on the attribute type, not on this type.
   */
  public boolean isMandatoryFlagChangeable(String attributType)
  {
    return PLMDictionaryAttribute.isMandatoryFlagChangeable(attributType);
  }

  /**
   * Records which class operation refers to this type under an operation name; the last call for a
   * name wins.
   */
  public void referredByClassOperation(String operationName,
      PLMDictionaryClassOperation referringClassOperation)
  {
    String header = "::referredByClassOperation-";

    if (isTracing())
    {
      _logger.trace(CN + header + "--- >> ---" + getFullName());
    }

    _hmapReferringClassOperations.put(operationName, referringClassOperation);

    if (isTracing())
    {
      _logger.trace(CN + header + "--- << ---" + getFullName());
    }


  }

  /**
   * Collects the downloadable attributes for an operation through the hierarchy. For PLMInstance
   * kinds it then swaps inherited ones: an attribute owned by BusinessType is replaced by the
   * same-named attribute of the modeler's "RelationType", and one owned by PLMEntity by
   * PLMInstance's attribute. Example: "x" defined on PLMEntity becomes PLMInstance's "x". A
   * missing replacement is dropped and reported on standard output.
   */
  public List getDownloadableAttributesForOperation(String operationName)
  {
    String header = "::getDownloadableAttributesForOperation-";

    if (isTracing())
    {
      _logger.trace(CN + header + "--- >> ---" + getFullName());
    }

    // This list already merges inherited attributes without duplicates.
    List downloadableAttributes = _getDownloadableAttributesForOperation(operationName);

    // isKindOf walks only the already resolved parent chain.
    if (isKindOf("PLMInstance")){
      // get employed replacement attributes for PLMinstance
      List newDownloadableAttributes = new ArrayList();
      Iterator<PLMDictionaryAttribute> downIter = downloadableAttributes.iterator();
      while (downIter.hasNext()){

        PLMDictionaryAttribute attr = downIter.next();
        String attrName = attr.getName();
        PLMDictionaryBaseClass attrType = attr.getTypeImpl();
        String attrTypeName = (attrType != null) ? attrType.getName() : null;

        // attrTypeName is non-null whenever attrType is, so the equals call is reached only with a
        // name.
        if (attrType!=null && attrTypeName.equals("BusinessType")) {
          PLMDictionaryModeler parentbModeler = attrType.getModelerImpl();
          // Asks the owning type's modeler for its "RelationType" relation type and uses the
          // attribute of the same name.
          PLMDictionaryAttribute foundAttr = parentbModeler.getRelationTypeImpl("RelationType").getAttributeImpl(attrName);
          if (foundAttr!=null) {
            newDownloadableAttributes.add(foundAttr);
          }
          else {

            if (isTracing()) {
              _logger.trace(CN + header + " getDownloadableAttributesForOperation failed: no attribute was found for Name ["
              + attrName + "].");
           }
            System.out.println("ERROR :  getDownloadableAttributesForOperation failed: no attribute was found for Name ["
                +   attr.getName() + "].");
            String erQName= attr.getName();
          }
        }
        else if(attrType!=null && attrTypeName.equals("PLMEntity")){
          attrType.getModelerImpl();
          // The PLMInstance attribute is fetched from the current dictionary by name.
          PLMDictionaryAttribute instAttr = (PLMDictionaryAttribute) PLMDictionaryManager.getCurrentDictionary().getType("PLMInstance").getAttribute(attrName);
          if (instAttr!=null) {
            newDownloadableAttributes.add(instAttr);
          }
          else {

            if (isTracing()) {
              _logger.trace(CN + header + " getDownloadableAttributesForOperation failed: no attribute was found for Name ["
              + attrName + "].");
          }
            System.out.println("ERROR :  getDownloadableAttributesForOperation failed: no attribute was found for Name ["
                +   attr.getName() + "].");
            String erQName= attr.getName();
          }
        }
        else {


          // Attributes owned by any other type are kept unchanged.
          newDownloadableAttributes.add(attr);
      }
      }
      // return replacement list
      downloadableAttributes = newDownloadableAttributes;
    }
    return Collections.unmodifiableList(downloadableAttributes);
  }

  /**
   * Returns own downloadable attribute targets first, then those inherited from the resolved
   * parent, skipping nulls and duplicates; relation instances without a parent inherit from
   * PLMEntity instead. A null operation name gives an empty list.
   */
  private List _getDownloadableAttributesForOperation(
      String operationName)
  {
    String header = "::getDownloadableAttributesForOperation-";

    if (isTracing())
    {
      _logger.trace(CN + header + "--- >> ---" + getFullName());
    }

    List downloadableAttributes = new ArrayList();

    // get referred class operation
    if (operationName!=null){
      // The operation is looked up by name in this type's own registrations only.
      PLMDictionaryClassOperation classOperation = (PLMDictionaryClassOperation) _hmapReferringClassOperations.get(operationName);
      Iterator attributeOperationIterator;
      if (classOperation != null)
      {
        // get attribute operations

        for (attributeOperationIterator = classOperation.getAttributeOperations().iterator(); attributeOperationIterator.hasNext();)
        {
          PLMDictionaryAttributeOperation attributeOperation = (PLMDictionaryAttributeOperation) attributeOperationIterator.next();
          // Only attribute operations marked downloadable contribute, and only when they have a
          // target.
          if (attributeOperation.isDownloadable())
          {
            PLMDictionaryAttribute downloadableAttribute = attributeOperation.getTarget();
            if (downloadableAttribute != null)
              downloadableAttributes.add(downloadableAttribute);
          }
        }
      }

      // climb the hierarchy, adding attributes
      if (_superType != null)
      {

        // return downloadableAttributes from the upper hierarchy
        for (Iterator iterator = _superType._getDownloadableAttributesForOperation(
            operationName).iterator(); iterator.hasNext();)
        {
          // Inherited attributes come from the recursive call on the parent.
          PLMDictionaryAttribute inheritedAttribute = (PLMDictionaryAttribute) iterator.next();
          if (inheritedAttribute == null) continue;
          // Duplicates are removed with equals, a linear scan for each inherited entry.
          if (downloadableAttributes.contains(inheritedAttribute)) continue;
          downloadableAttributes.add(inheritedAttribute);

        }
      }
      else if (isNoBasicsInstance())
      {
        // Need this for Instance specific attributes.
        PLMDictionaryBaseClass superType = (PLMDictionaryBaseClass) PLMDictionaryManager.getCurrentDictionary().getType("PLMEntity");
        // Without PLMEntity in the current dictionary, a relation instance gets only its own
        // attributes.
        if (superType!=null) {
          for (Iterator iterator = superType._getDownloadableAttributesForOperation(operationName).iterator(); iterator.hasNext();) {
            PLMDictionaryAttribute inheritedAttribute = (PLMDictionaryAttribute) iterator.next();
            if (inheritedAttribute == null) continue;
            if (downloadableAttributes.contains(inheritedAttribute)) continue;
            downloadableAttributes.add(inheritedAttribute);
          }
        }
      }
    }
    if (isTracing())
    {
      _logger.trace(CN + header + "--- << ---" + getFullName());
    }

    return Collections.unmodifiableList(downloadableAttributes);
  }

  /**
   * Deletion is refused once the entry is tagged as existing in the database.
   */
  @Override
  public boolean isDeleteAuthorized()
  {
    if (getTagExistInDatabase())
    {
      return false;
    }
    return true;
  }

  /**
   * True when this type or the nearest ancestor found through getSuperTypeImpl has a context key.
   */
  public boolean hasContextKeyAttribute()
  {
    boolean hasContext = false;
    if (_contextKey != null) {
      hasContext =  _contextKey != null ;
    }
    else {
      PLMDictionaryBaseClass superType = this.getSuperTypeImpl();
      if (superType !=null) {
        hasContext = superType.hasContextKeyAttribute();
      }
    }
    return hasContext;
  }

  /**
   * Returns the key attribute of the nearest context key, own before inherited; null when none
   * exists in the chain.
   */
  public IVPLMCoreDictionaryAttribute getContextKeyAttribute()
  {
    IVPLMCoreDictionaryAttribute attr = null;
    if( _contextKey != null) {
      // return context key
      attr = _contextKey.getKeyAttribute();
    }
    else {
      PLMDictionaryBaseClass superType = this.getSuperTypeImpl();
      if (superType !=null) {
        attr = superType.getContextKeyAttribute();
      }
    }
    return attr;
  }

  /**
   * True only when the own exposition is "L1".
   */
  public boolean isAttributeCAAExpositionNeeded() {

    if (_caaExposition.compareTo("L1") == 0) return true;

    return false;
  }

  /**
   * The boolean form of setCAAExposition: true gives "L1", false gives "L0".
   */
  public void setCAAExpositionLevel(boolean bool)
  {
    if (bool) {
      _caaExposition = "L1";
    } else {
      _caaExposition = "L0";
    }
  }

  /**
   * Same answer as is3DXMLExposed.
   */
  public boolean getCAAExpositionLevel()
  {
    return is3DXMLExposed();
  }

  /**
   * True only for own exposition "L1".
   */
  public boolean is3DXMLExposed()
  {
    if (_caaExposition.equals("L1")) {
      return true;
    }
    return false;
  }

  /**
   * Looks only at the resolved parent's exposition, not at this type's own.
   */
  public boolean isCAAExpositionNeeded() {
    if (_superType != null && _superType.getCAAExposition().compareTo("L1") == 0) return true;

    return false;
  }

  /**
   * The sub type is filed under its own dictionary tenant ID, and the list for that tenant is
   * created on demand; there is no duplicate check.
   */
  protected void addSubType(PLMDictionaryBaseClass subType)
  {
    List tStack = this.getListSubType(subType, true);
    tStack.add(subType);
  }

  /**
   * Returns an empty string when there is no modeler or current dictionary.
   */
  protected String  getDictionaryTenantID() {
    String ID = "";

    if (_modeler != null)
    {
      PLMDictionaryBaseDico dico = _modeler.getCurrentDico();
      if (dico != null)
      {
        ID = dico.getTenantID();
      }
    }
    return ID;
  }

  /**
   * Asks the current dictionary for the tenant of the given context, passing null as the second
   * argument; empty when there is no modeler or dictionary.
   */
  protected String getContextTenantID(Context context) {
    String ID = "";

    if (_modeler != null)
    {
      PLMDictionaryBaseDico dico = _modeler.getCurrentDico();
      if (dico != null)
      {
        ID = dico.getContextTenantID(context, null);
      }
    }
    return ID;
  }
  /**
   * Chooses the sub-type list for a tenant: the sub type's tenant when one is given, else this
   * type's. An empty tenant gives _listSubType; an unknown tenant gets a new stored list when
   * create is true, else _listSubType. The returned lists are live, so adding to them changes this
   * object's state.
   */
  public List getListSubType(PLMDictionaryBaseClass subType, boolean create)
  {

    List tenantStack = _listSubType;
    String Id = "";

    if (subType != null)
      Id = subType.getDictionaryTenantID();
    else
      Id = getDictionaryTenantID();

    // An empty or null tenant ID keeps the default list.
    if (Id != null && !Id.isEmpty())
    {
      tenantStack = _mapListSubType.get(Id);
      if (tenantStack == null)
      {
        // Only with create set does a new tenant gain its own list.
        if (create)
        {
          tenantStack = new ArrayList();
          _mapListSubType.put(Id, tenantStack);
        }
        else
        {
          // Example: tenant "T1" never seen and create false returns the shared default list.
          tenantStack = _listSubType;
        }
      }
    }

    return tenantStack;
  }

  // Sub types registered for the given tenant ID, or null
  public List getListSubType(String Id)
  {

    // Unlike the other overload, this one has no fallback and returns null for an empty or unknown
    // tenant ID.
    List tenantStack = null;


    if (Id != null && !Id.isEmpty())
    {
      tenantStack = _mapListSubType.get(Id);
    }
    return tenantStack;
  }


  /**
   * Uses this type's own dictionary tenant. In recursive mode the result is depth-first, each
   * child followed by its descendants: if A has B and C and B has D, A gives [B, D, C]. Null
   * entries are skipped only in recursive mode.
   */
  public List getSubTypes(boolean recursive)
  {


    List listSubTypes = new ArrayList();
    // create false, so asking for sub types never creates a tenant list.
    List tStack = getListSubType(null, false);

    PLMDictionaryBaseClass subType;
    if (recursive)
    {

      for (int i = 0; i< tStack.size(); i++)
      {
        subType = (PLMDictionaryBaseClass) tStack.get(i);
        if (subType != null)
        {
          listSubTypes.add(subType);
          listSubTypes.addAll(subType.getSubTypes(recursive));
        }
      }
    }
    else
    {

      // The non-recursive copy keeps the list as it is, nulls included.
      listSubTypes.addAll(tStack);

    }

    return Collections.unmodifiableList(listSubTypes);
  }


  /**
   * Appends the type name to the modeler's tag, e.g. tag "M" and type "T" give "M.T".
   */
  @Override
  public String getNLSTag()
  {
    // append type name to modeler tag
    return _modeler.getNLSTag() + "." + getName();
  }

  /**
   * Looks the name up through the hierarchy and returns null unless the attribute found is public.
   */
  public IVPLMPublicDictionaryAttribute getPublicAttribute(String name) {
    IVPLMPublicDictionaryAttribute attr =null;
    PLMDictionaryAttribute tatt = getAttributeImpl(name);
    if (tatt != null && tatt.isPublic()) {attr = tatt;}
    return attr;
  }

  /**
   * Return only name list of non-private attributes of the dico entry.
   * @return public Attributes names list.
   */
  public List getPublicAttributeNames()
  {
    // Collects own public attribute names, then, for non-custom types, the parent's public names
    // by modeler rule: Top or abstract modelers include the parent unless its modeler is a core
    // modeler, and core modelers include it unless the parent is PLMEntity. Custom types return
    // own names only. The result is sorted and may repeat names.
    List list = new ArrayList();
    Iterator<PLMDictionaryAttribute> AttributeIterator = getAttributes().iterator();
    PLMDictionaryAttribute currentAttribute;

    while (AttributeIterator.hasNext())
    {
      currentAttribute = (PLMDictionaryAttribute) AttributeIterator.next();
      // Null entries and private attributes are skipped.
      if(currentAttribute != null && currentAttribute.isPublic()){
        list.add(currentAttribute.getName());
      }

    }

    // filter hierarchy depend on custo modeler state
    if (!this.isCustoType()) {
      // check super type to come
      if (_modeler.isTopModeler() || _modeler.isAbstractModeler()) {
        // TOP or ABST model
        if (_superType != null && (!_superType.getModelerImpl().isCoreModeler())) {
          list.addAll(_superType.getPublicAttributeNames());
        }
      }
      else if (_modeler.isCoreModeler()){
        if (_superType != null && _superType.getName().compareTo("PLMEntity") != 0) {
          list.addAll(_superType.getPublicAttributeNames());
        }
      }
    }


    // Natural string order, case-sensitive, applied after the inherited names are merged.
    Collections.sort(list);
    return list;
  }

  // First super type exposed to programmers
  public PLMDictionaryBaseClass getBaseTypeImpl(){
    // The walk starts at the parent, so this type itself is never returned.
    PLMDictionaryBaseClass superType = getSuperTypeImpl();

    while (superType != null)
    {
      // getCustomerExposition supplies a modeler-based default when the stored value is
      // "Undefined".
      String customerExposition = superType.getCustomerExposition();
      if (customerExposition.equals("Programmer")
          || customerExposition.equals("ProgrammerOnly"))
        return superType;

      // Each step resolves the next parent lazily.
      superType = superType.getSuperTypeImpl();
    }
    return null;
  }

  /**
   * True only when the name is not among own attributes but appears somewhere in the inherited
   * list. Example: own "a" and parent "b" give true for "b" and false for "a" and for "z".
   */
  public boolean isAttributeInherited(String attName) {
    boolean inherit = false;

    // In list mode the map stays empty, so this lookup gives null and the list scan below decides.
    PLMDictionaryAttribute mAtt = (PLMDictionaryAttribute) _hmapAttributes.get(attName);
    // List mode scans the own list; the last match wins.
    if (!_useHashMap)
      for (Object own : _listAttribute)
        if (attName.equals(((PLMDictionaryAttribute) own).getName())) mAtt = (PLMDictionaryAttribute) own;
    // An own attribute ends the check at once with false.
    if (mAtt == null ) {

      List listAttributes = null;
      listAttributes = getAttributes(true);

      Iterator iterator = listAttributes.iterator();
      while (iterator.hasNext())
      {
        PLMDictionaryAttribute attr2 = (PLMDictionaryAttribute) iterator.next();
        if (attr2 != null && attName.equals(attr2.getName()) )
        {

          return true;
        }
      }

    }
    return inherit;
  }

  /**
   * A null argument gives false.
   */
  public boolean isAttributeInherited(IVPLMPublicDictionaryAttribute dicoAtt) {
    boolean inherit = false;
    if (dicoAtt!=null) {
    String attName = dicoAtt.getName();
    inherit = isAttributeInherited(attName);
    }
    return inherit;
  }

  /**
   * True for types that must be customized and already have sub types filed under at least one
   * tenant ID.
   */
  public boolean isCustomized() {
    boolean isCustomized = false;
    if (mustBeCustomized()) {
      // Any tenant key counts, including one whose list is empty.
      if (_mapListSubType.size() > 0) {
        isCustomized = true;
      }
    }

    return isCustomized;
  }

  /**
   * Only Top or abstract modelers qualify, and only for types with both the abstract and derivable
   * flags set; the DMCDerivable property is not considered here.
   */
  public boolean mustBeCustomized() {
    boolean isCustomized = false;

    // Only TOP And ABST model have such behaviour
    if (_modeler.isTopModeler() || _modeler.isAbstractModeler()) {
      if (_isAbstract && _isCAADerivable) {
        isCustomized = true;
      }
    }
    return isCustomized;
  }

  /**
   * Returns the own set's attribute names without empty strings; an empty list when there is no
   * own set.
   */
  public List getIdentifierSetAttributeNames()
  {
    List names = new ArrayList();
    if (_idSet == null){
      return names;
    }

    List idx_list = null;
    // Names come from the own set only; inherited sets are ignored.
    idx_list = _idSet.getAttributesNames();
    for (Iterator iter = idx_list.iterator(); iter.hasNext();)
    {
      String nn = (String) iter.next();
      if(nn.length() > 0)
      names.add(nn);
    }
    return names;
  }

  public String getContextKeyAttributeName()
  {

    // An empty string means no own context key, even when an ancestor has one.
    if (_contextKey == null){
      return "";
    }

    // Reads the key attribute name straight from the own context key.
    String AttName = _contextKey.getKeyAttribute().getName();

    return AttName;
  }



  /**
   * Appends with no duplicate check; the earlier entry for a method type wins in the lookups.
   */
  public void addMethod(PLMDictionaryMethod method)
  {
    _listMethods.add(method);
  }

  /**
   * Custom types defer entirely to the parent, or answer false without one. Otherwise the first
   * method whose realized type name matches decides: "None" gives false, "Self" gives true,
   * "AsFather" asks the parent (false without one), and any other value gives false. No match
   * gives false.
   */
  public boolean supportMethodType(String methodTypeName)
  {
    // getSuperTypeImpl resolves the parent lazily here.
    if (isCustoType()) {
      PLMDictionaryBaseClass superType = this.getSuperTypeImpl();
      if (superType != null ) {
        return superType.supportMethodType( methodTypeName);
      }
      else {
        // no Specialization mapping
        return false;
      }
    }

    // Methods are scanned in insertion order.
    for (Iterator iter = _listMethods.iterator(); iter.hasNext();)
    {
      PLMDictionaryMethod element = (PLMDictionaryMethod) iter.next();
      // Matching is on the exact realized method type name.
      if (element.getRealizeMethodType().getName().equals(methodTypeName))
      {
        // "None" ends the search with false, so later entries are never consulted.
        if (element.getImplementationType().equals("None"))
        {
          return false;
        }
        else if (element.getImplementationType().equals("Self"))
        {
          return true;
        }
        else if (element.getImplementationType().equals("AsFather"))
        {
          // "AsFather" delegates the same question up one level.
          PLMDictionaryBaseClass superType = this.getSuperTypeImpl();
          if (superType != null )
          return superType.supportMethodType( methodTypeName);
          else
            return false;
        }
        else
        {
          // An unrecognized implementation value stops the scan with false.
          return false;
        }
      }
    }

    // No matching method means the type does not support it.
    return false;
  }



  /**
   * Returns the procedure of the first usage, as the null usage in getProcedureForMethodTypeImpl
   * selects it.
   */
  public IVPLMCoreDictionaryProcedure getProcedureForMethodType(
      String methodTypeName) throws Exception
  {
    return getProcedureForMethodTypeImpl(methodTypeName);
  }




  /**
   * Returns the concrete procedure typed for the core interface.
   */
  public IVPLMCoreDictionaryProcedure getProcedureForMethodUsage(
      String methodType, String usage) throws Exception
  {
    return getProcedureForMethodUsageImpl(methodType, usage);
  }

   /**
    * A null usage name makes the usage loop accept the first procedure it meets.
    */
   public PLMDictionaryProcedure getProcedureForMethodTypeImpl(
        String methodTypeName) throws Exception
  {
    // Both public forms end up in getProcedureForMethodUsageImpl.
    return getProcedureForMethodUsageImpl(methodTypeName, null);

  }

  /**
   * Uses the same dispatch as supportMethodType, but returns procedures and throws where that
   * method returns false: a custom type without a parent, "AsFather" without a parent, and a
   * method type no entry handles. "None" gives null. Unlike supportMethodType, an entry with an
   * unknown implementation value lets the scan go on to later entries.
   */
  public PLMDictionaryProcedure getProcedureForMethodUsageImpl(
    String methodTypeName, String usageName) throws Exception
  {

    // Custom types never look at their own method list.
    if (isCustoType()) {
      PLMDictionaryBaseClass superType = this.getSuperTypeImpl();
      if (superType != null ) {
        return superType.getProcedureForMethodUsageImpl(  methodTypeName,  usageName);
      }
      else {
          // A custom type whose parent cannot be resolved is an error here.
          throw new Exception("Cannot find the SuperType of \"" + _name
              + "\" ");
      }
   }

    // First matching method type decides, in insertion order.
    for (Iterator iter = _listMethods.iterator(); iter.hasNext();)
    {
      PLMDictionaryMethod element = (PLMDictionaryMethod) iter.next();
      if (element.getRealizeMethodType().getName().equals(methodTypeName))
      {
        // The implementation type string selects the branch; unknown values fall through to the
        // next entry.
        String implType = element.getImplementationType();
        if (implType.equals("Self"))
        {
          for (Iterator iterator = element.getProcedureForUsages().iterator(); iterator.hasNext();)
          {
            PLMDictionaryProcedureForUsage element2 = (PLMDictionaryProcedureForUsage) iterator.next();
            // The usage matches by exact name, or any usage when usageName is null, so the first
            // listed procedure is returned in that case.
            if (element2.getUsage().getName().equals(usageName) || usageName == null )
            {
              return element2.getUsedProcedure();

            }
          }
          // A "Self" method with no matching usage returns null rather than throwing.
          return null;
        }
        else if (implType.equals("AsFather"))
        {
          // The parent is resolved lazily before delegating.
          PLMDictionaryBaseClass superType = this.getSuperTypeImpl();
          if (superType != null )
          return superType.getProcedureForMethodUsageImpl( methodTypeName,  usageName);
          else {
            // "AsFather" at a root type is an error.
            throw new Exception("The Method with the Type \"" + methodTypeName
                + "\" has implementation \"AsFather\" but the Type \""
                + getName() + "\" don't have a SuperType");
          }
        }
        else if (implType.equals("None"))
        {
          // "None" means the method type is declared but has no procedure.
          return null;
        }
      }
    }

    // Reached when no entry matched or every matching entry had an unknown implementation value.
    throw new Exception("The MethodTypeName \"" + methodTypeName
        + "\" is not supported by the PLM Type \"" + getName());

  }



  /**
   * Custom modelers delegate to the resolved parent. Otherwise the discipline is found by exact
   * name among all disciplines, and the answer is true when this type is listed or when any listed
   * type is of this type's kind. Example: a discipline listing C where C derives from B authorizes
   * B. An unknown discipline gives false.
   */
  public boolean isDisciplineAuthorized(String disciplineName,
      boolean visibility)
  {
    // Uses _superType as it is, without resolving it.
    if( _modeler.isCustoModeler())
     return _superType.isDisciplineAuthorized( disciplineName,
          visibility);

    // Stops the scan after the first discipline with the requested name.
    boolean foundBean = false;

    Iterator discIterator = PLMDictionaryManager.getCurrentDictionary().getAllDisciplines().iterator();

    String typeName = getName();
    while (discIterator.hasNext() && !foundBean)
    {
      PLMDictionaryDiscipline currentDiscipline = (PLMDictionaryDiscipline) discIterator
          .next();

      if (currentDiscipline.getName().compareTo(disciplineName) == 0)
      {
        // I got the good discipline
        foundBean = true;

        // A copy of the discipline's types is scanned.
        ArrayList mBeanTypeset = new ArrayList();
        mBeanTypeset.addAll(currentDiscipline.getTypes());

        // Direct listing of this object is tested first.
        if (mBeanTypeset.contains(this)) return true;

        Iterator tmpDiscIterator = mBeanTypeset.iterator();
        while (tmpDiscIterator.hasNext())
        {
          PLMDictionaryBaseClass beanType = (PLMDictionaryBaseClass) tmpDiscIterator
              .next();
          // isKindOf with this type's name finds listed types that derive from it.
          if (beanType.isKindOf(typeName)) return true;
        }
      }
    }

    return false;
  }



  /**
   * Own volatile names come first, then the parent's, the reverse of getVolatiles(true); the
   * parent is not resolved.
   */
  public List getVolatilesNames()
  {

    List listAtt = new ArrayList();
    {
      Iterator tmpVlolatilesIter = _hmapVolatiles.values().iterator();
      while (tmpVlolatilesIter.hasNext())
      {
        PLMDictionaryVolatile currentDicoVolal = (PLMDictionaryVolatile) tmpVlolatilesIter
            .next();

        listAtt.add(currentDicoVolal.getName());
      }

    // Inherited names are appended without removing duplicates.
    if (_superType != null) listAtt.addAll(_superType.getVolatilesNames());

      return listAtt;
    }

  }




  /**
   * Same rule as for attributes: true only when the name is absent from own volatiles but found
   * among inherited ones.
   */
  public boolean isVolatileInherited(String volName) {

    boolean inherit = false;

  // Search only for self Type volatile
  PLMDictionaryVolatile mAtt = (PLMDictionaryVolatile) _hmapVolatiles.get(volName);
  // An own volatile of this name gives false.
  if (mAtt == null )
  {

    List listV = null;
    // getVolatiles(true) uses _superType as it is, so inheritance shows only after the parent is
    // resolved.
    listV = getVolatiles(true);

    Iterator iterator;

      for (iterator = listV.iterator(); iterator.hasNext();)
    {
    PLMDictionaryVolatile volatileAux = (PLMDictionaryVolatile) iterator
      .next();
      if (volatileAux!=null && volName.equals(volatileAux.getName()) )
    {

    return true;
    }

    }

  }
  return inherit;
}

  /**
   * A null argument gives false.
   */
  public boolean isVolatileInherited(IVPLMPublicDictionaryVolatile dicoVolatile) {

  boolean inherit = false;
    if (dicoVolatile!=null) {
  String volName = dicoVolatile.getName();
  inherit = isVolatileInherited(volName);
    }
  return inherit;
}


  /**
   * Only the "Magnitude" type takes a magnitude.
   */
  public boolean isMagnitudeAuthorized(String attributType)
  {
    if (attributType.equals("Magnitude")) return true;
    else return false;
  }

  /**
   * Returns the same sorted list as getMagnitudeAuthorizedForAttribute.
   */
  public List getAuthorizedMagnitudes() {
    return getMagnitudeAuthorizedForAttribute();
  }

  // FILTER - EXPOSITION _________________________
  public void setCustomerExposition(String exposition)
  {
    // Any value is stored; "Undefined" brings back the derived default.
    _customerExposition = exposition;
  }

  /**
   * With the stored value "Undefined", the modeler kind decides: kinds 4, 6 and 7 give
   * "Programmer", kinds 1 and 2 give "None", kind 3 gives "Programmer" for a type that is not
   * abstract or is derivable. Every other case returns the stored value, even "Undefined".
   */
  public String getCustomerExposition()
  {
    // Default exposition depends on the modeler type
    if (_customerExposition.equals("Undefined"))
    {
        // The kind tests run in this order, so the first matching kind decides.
        if (_modeler.isKindOfModelerType(4))
      return "Programmer";
        else if ((_modeler.isKindOfModelerType(6)
             || _modeler.isKindOfModelerType(7)))
      return "Programmer";
        else if (_modeler.isKindOfModelerType(1)
        || _modeler.isKindOfModelerType(2))
      return "None";
        else if (_modeler.isKindOfModelerType(3))
      {
        // An abstract, non-derivable type of kind 3 keeps "Undefined".
        if (!isAbstract())
          return "Programmer";
      else if (isCAADerivable())
          return "Programmer";
      }
    }


    return _customerExposition;
  }


  /**
   * Sets the parent directly; it neither registers a sub type nor changes the stored parent name
   * or uuid.
   */
  public void setSuperType(PLMDictionaryBaseClass type)
  {
    _superType = type;
  }

  /**
   * Sorted magnitude names from KweInterfacesServices, or an empty list when it returns null.
   */
  public List getMagnitudeAuthorizedForAttribute() {
  List listMag = new ArrayList();

  // The service result replaces the default list only when it is non-null.
  List mList = KweInterfacesServices.getMagnitudeNamesForDMC();
  if (mList != null) listMag = mList;

    // Sorting happens in place on the list that is returned.
    Collections.sort(listMag);
  return listMag;
}

  /**
   * Like the getters that follow, this returns a fixed attribute name that does not depend on the
   * type.
   */
  public String getOwnerAttributeName()
{
  return "owner";
}

  public String getOrganizationAttributeName()
{
  return "organization";
}

  public String getProjectAttributeName()
{
  return "project";
}

  public String getRevisionAttributeName()
{
  return "revision";
}

  public String getMajorRevisionAttributeName()
{
  return "majorrevision";
}

  public String getMaturityAttributeName()
{
  return "current";
}

  public String getCreateDateAttributeName()
{
  return "originated";
}

  public String getModificationAttributeName()
{
  return "modified";
}

  public String getReservedAttributeName()
{
  return "reserved";
}

  public String getReservedByAttributeName()
{
  return "reservedby";
}

  /**
   * Always false, whatever the names.
   */
  public boolean isSensitiveRelation(String relName, String attName)
{
  return false;
}

  /**
   * Only PLMCoreReference or PLMCoreRepReference core types can be indexed, and not when the
   * exposition is "None". A Searchable property of "No" gives false; when the property is absent,
   * custom types take the parent's answer (false without one) and others give true. Any other
   * property value gives true.
   */
  public boolean isIndexable() {
  boolean isIndexable = false;
  // A type without a core type is never indexable.
  String coreType = getCoreType();
    if (coreType == null)
    return false;
  else if (coreType.compareTo("PLMCoreReference") == 0
      || coreType.compareTo("PLMCoreRepReference") == 0)
  {
    // Exposition "None", including the modeler-derived default, rules indexing out before the
    // property is read.
    if (getCustomerExposition().compareTo("None") == 0) return false;

    boolean searchable = true;
    // The property is read on this type only; inheritance applies only to custom types without
    // one.
    String tmp = getPropertyValue("Searchable");
      if (tmp == null) {
        // check for super types
        if(isCustoType()) {
          // The parent's own exposition and Searchable property then decide for it.
          PLMDictionaryBaseClass superType = this.getSuperTypeImpl();
          if (superType == null) {
            searchable = false;
          }
          else {
            searchable = superType.isIndexable();
          }
        }
      } else if (tmp != null && tmp.compareTo("No") == 0) // from annotation file
        searchable = false;


    // searchable stays true unless one of the rules above cleared it.
    if (searchable)
      isIndexable = true;
  }
    // default case
    return isIndexable;
}

  /**
   * Raw stored visibility string, unlike the boolean isVisible.
   */
  public String getVisibility(){
  return _visibility;
}

  /**
   * Default false; only setSpecializable("Yes") changes it.
   */
  public boolean isSpecializable () {
  return _specializable;
}

  /**
   * Any value other than "Yes" leaves the flag unchanged rather than clearing it.
   */
  public void setSpecializable (String flag) {
  if (flag.compareTo("Yes") == 0) _specializable = true;
}

  // States in _customerExtensible
  // _________________________________________

  private static final int NOT_CHECKED = 0;
  /**
   * Cache states for _customerExtensible: 1 caches true and 2 caches false, while 0 means not yet
   * computed.
   */
  private static final int CHECKED_AND_TRUE = 1;
  private static final int CHECKED_AND_FALSE = 2;

  /**
   * Computed once and cached: a "Custo" modeler gives false, otherwise the resolved parent's
   * answer, or false without one. Later changes to the parent are not seen, since the cache is
   * never reset here; setCustomerExtensible overwrites it.
   */
  public boolean isCustomerExtensible(){
    boolean isCustomerExtensible = false;
    // Any value outside the three constants gives false without touching the cache.
    switch (_customerExtensible) {
      case NOT_CHECKED:
        // Custom modeler types are never extensible by inheritance.
        if("Custo"
            .compareTo(_modeler.getModelerType())== 0) {
          isCustomerExtensible = false;
      } else if (_superType != null) {
        // Recurses up the resolved chain, filling each ancestor's cache on the way.
        isCustomerExtensible = _superType.isCustomerExtensible();
      }
        // The cache is filled whatever branch computed the answer.
        if (isCustomerExtensible)
        _customerExtensible = CHECKED_AND_TRUE;
      else
        _customerExtensible = CHECKED_AND_FALSE;
      break;
      // Cached answers skip the parent walk.
      case CHECKED_AND_TRUE:
        isCustomerExtensible = true;
      break;
      case CHECKED_AND_FALSE:
        isCustomerExtensible = false;
      break;
    default:
        isCustomerExtensible = false;
    }
    return isCustomerExtensible;
}

  /**
   * Only "Yes" gives true; every other string stores the cached false state.
   */
  public void setCustomerExtensible(String flag){
    if (flag.compareTo("Yes") == 0)
      _customerExtensible = PLMDictionaryBaseClass.CHECKED_AND_TRUE;
    else
      _customerExtensible = PLMDictionaryBaseClass.CHECKED_AND_FALSE;

}

  /**
   * Empty by default; getXmlAttributesValues writes it as CreateInstName when set.
   */
  public String getInstName(){
  return _instanceName;
}

  public void setInstName(String instName){
  _instanceName = instName;
}

  /**
   * Switches the element name dumpAsXML uses in definition-stream mode.
   */
  public void setIsAnInstance(boolean isAnInstance){
  _isAnInstance = isAnInstance;
}

  /**
   * Default false; only setDiscipline("Yes") changes it.
   */
  public boolean isDiscipline() {
  return _discipline;
}

  /**
   * Any value other than "Yes" leaves the flag unchanged.
   */
  public void setDiscipline(String flag) {
  if (flag.compareTo("Yes") == 0)
    _discipline = true;
}


  /**
   * A single type and operation pair is answered true directly. Other operation strings must map
   * to a known Java operation, else false. The walk then goes through this type and its ancestors
   * for a property named after the operation with the value "TRUE" or "Yes". A "No" on a sub type
   * does not stop the walk, so an ancestor's "Yes" still counts.
   */
  public boolean supportsOperation(String operationUUID){
    if (operationUUID.compareTo("IterationAvailability") == 0
        && (this.getName().compareTo("DELLmiDocRepReference") == 0)) {
      return true;
    }

    boolean supportsOperation = false;

    // fromString maps the operation string to the enumeration; UNDEFINED marks an unknown string.
    PLMDictionaryAccessUtil.PLMDictionaryJavaOperation javaOperation = PLMDictionaryAccessUtil.PLMDictionaryJavaOperation
        .fromString(operationUUID);
    if (javaOperation.toInt() != PLMDictionaryAccessUtil.PLMDictionaryJavaOperation.UNDEFINED
        .toInt()) {
      PLMDictionaryBaseClass typeDefClass = this;
    // The walk starts at this type itself.
    while (typeDefClass != null ) {
        String tmp = typeDefClass.getPropertyValue(operationUUID);
        // Only "TRUE" or "Yes" count; any other value continues the walk.
        if (tmp != null && (tmp.equals("TRUE") || tmp.equals("Yes"))) {
          supportsOperation = true;
        break;
    }
      // getSuperTypeImpl resolves each parent lazily.
      typeDefClass = typeDefClass.getSuperTypeImpl();
    }
    }

    return supportsOperation;
}

  /**
   * True for every type whose modeler is not a custom modeler.
   */
  public boolean isV2Type(){
    // Determines whether we are dealing with a V6/3DXML type.
    boolean returnValue;
    if (!this._modeler.isCustoModeler())
      returnValue = true;
    else
      returnValue = false;

    return returnValue;
}

  /**
   * A relation instance is recognized only by the exact parent name "RelationType".
   */
  public boolean isNoBasicsInstance ()
{
  if(_superTypeName.equals("RelationType"))
    return true;
  else
    return false;
}

  /**
   * Reads the own ObjectNature property: "Aggregated" gives true, any other value false. When the
   * property is absent and findInSuper is false, the nearest ancestor that has the property
   * decides; with findInSuper true there is no walk and the answer is false.
   */
  public boolean isAggregated(boolean findInSuper)
  {
    boolean isAggregated = false;

    // This method will figure out whether an object is aggregated
    String tmp = getPropertyValue("ObjectNature");
    // An own property value always decides, ending the search.
    if (tmp != null)
    {
      if (tmp.equals("Aggregated"))
      {
        isAggregated = true;
      }
    }
    else
    {
      if (!findInSuper)
      {
        // if findInSuper is false, search upwards for the first
        // inherited ObjectNature property
        PLMDictionaryBaseClass superType = getSuperTypeImpl();
        // The walk ends at the first ancestor that has the property, whatever its value.
        while (superType != null && !isAggregated)
        {
          tmp = superType.getPropertyValue("ObjectNature");
          if (tmp != null)
          {
            if (tmp.equals("Aggregated"))
            {
              isAggregated = true;
            }

            // An ancestor's value other than "Aggregated" still stops the walk, so more distant
            // ancestors are not consulted.
            break;
          }
          else
          {
            superType = superType.getSuperTypeImpl();
          }
        }
      }
    }

    return isAggregated;
}

  /**
   * Same rule as isAggregated, for the value "MayBeAggregated": the own value decides, otherwise
   * the nearest ancestor with the property decides when isMayBe is false.
   */
  public boolean isMayBeAggregated(boolean isMayBe)
{
  // This method will figure out whether an object may be aggregated
  boolean isMayBeAggregated = false;
  // An own property value always decides.
  String tmp = getPropertyValue("ObjectNature");
    if (tmp != null) {
      if (tmp.equals("MayBeAggregated"))
        isMayBeAggregated = true;
  }else
    if (!isMayBe) {
      // Ancestors are resolved lazily at each step.
      PLMDictionaryBaseClass superType = getSuperTypeImpl();
      while (superType != null && !isMayBeAggregated) {
      tmp = superType.getPropertyValue("ObjectNature");
        if (tmp != null) {
          if (tmp.equals("MayBeAggregated"))
          isMayBeAggregated = true;
        // The first ancestor carrying ObjectNature decides, whatever its value.
        break;
      }else
          superType = superType.getSuperTypeImpl();
  }
  }
  return isMayBeAggregated;
}

  /**
   * From here on, most overloads that take a Context ignore it and return the result of the
   * context-free method.
   */
  public String getSuperName(Context ctx) {
    return getSuperName();
}

  public boolean isAbstract(Context ctx) {
    return isAbstract();
}

  public boolean isVisible(Context ctx) {
    return isVisible();
}

  public boolean isPersistent(Context ctx) {
    return isPersistent();
}

  public boolean isExtensible(Context ctx) {
    return isExtensible();
}

  public IVPLMCoreDictionaryModeler getModeler(Context ctx) {
    return getModeler();
}

  public String getLogicalIdentification(Context ctx) {
    return getLogicalIdentification();
}

  public List getAttributes(Context ctx) {
    return getAttributes();
}

  public List getAttributes(Context ctx, boolean recursive) {
    return getAttributes(recursive);
}

  public IVPLMCoreDictionaryAttribute getAttribute(Context ctx, String cadName) {
    return getAttribute(cadName);
}

  public List getRelations(Context ctx)
{
  return getRelations();
}

  public List getRelations(Context ctx, boolean recursive)
{
  return getRelations(recursive);
}

  public List getDefinedRelations(Context ctx)
{
  return getDefinedRelations();
}

  public List getDefinedRelations(Context ctx, boolean recursive)
{
  return getDefinedRelations(recursive);
}

  public IVPLMCoreDictionaryDefinedRelation getDefinedRelation(Context ctx, String relationName)
{
  return getDefinedRelation(relationName);
}

  public IVPLMCoreDictionaryIdentifierSet getIdentifierSet(Context ctx){
    return getIdentifierSet();
}

  public IVPLMCoreDictionaryIdentifierSet getIdentifierSet(Context ctx, boolean recursive){
    return getIdentifierSet(recursive);
}

  public List getUniques(Context ctx)
{
  return getUniques();
}

  public List getPerfosIndexes(Context ctx)
{
  return getPerfosIndexes();
}

  public boolean isCustoType(Context ctx)
  {
    return isCustoType();
}

  /**
   * Passes a null dictionary, so parent resolution can use only the current dictionary and the
   * context.
   */
  public String getCoreType(Context ctx) {
    return getCoreType(ctx, null);
}

  /**
   * Same result rules as getCoreType(), but an unresolved parent may come from the given dico or a
   * context-based load. Types and relation classes are resolved here, while other kinds rely on an
   * already set _superType. The upward walk also passes the context and dico at each step.
   */
  public String getCoreType(Context ctx, PLMDictionary dico) {
	    String coreType = null;

	    if (_name.equals("PLMEntity") || _name.equals("PLMStreamDescriptor")
	        || _name.equals("PLMEvtOccurrence") || _name.equals("PLMReference")
	        || _name.equals("PLMInstance"))
	    {
	      if (isTracing())
	      {
	        _logger
	            .trace("PLMDictionaryType::getCoreType is null for : "
	                + _name);

	      }
	    }
	    else if (_name.equals("PLMCoreReference")
	        || _name.equals("PLMCoreInstance") || _name.equals("PLMPort")
	        || _name.equals("PLMConnection")
	        || _name.equals("PLMCoreRepInstance")
	        || _name.equals("PLMCoreRepReference"))
	    {
	      if (isTracing())
	      {
	        _logger.trace("PLMDictionaryType::getCoreType : " + _name);

	      }
	      coreType = _name;
	    }
	    else
	    {
	      // Load parent if not yet resolved

	      if (_superType==null && _superTypeName!=null && !_superTypeName.isEmpty()) {
		        // The current dictionary is tried before the dico argument.
		        PLMDictionaryBaseDico dico2 = PLMDictionaryManager.getCurrentDictionary();

	        // Types are resolved by type name.
	        if (this instanceof PLMDictionaryType) {
	          _superType = (PLMDictionaryBaseClass) dico2.getType(_superTypeName);
	          if (_superType == null) {
	            if (dico != null)
	              _superType = (PLMDictionaryBaseClass) dico.getType(_superTypeName);
	            else if (ctx != null && !dico2.isDicoMetadataOnly())
	              _superType = (PLMDictionaryBaseClass) ((PLMDictionary) dico2)
	                  .getType(ctx,_superTypeName);
	          }
	        }
	        else if (this instanceof PLMDictionaryRelationClass)
	        {
	          // Relation classes are resolved by relation type name.
	          _superType = (PLMDictionaryBaseClass) dico2.getRelationType(_superTypeName);
	          if (_superType == null) {
	            if (dico != null)
	              _superType = (PLMDictionaryBaseClass) dico.getRelationType(_superTypeName);
	            else if (ctx != null && !dico2.isDicoMetadataOnly())
	              _superType = (PLMDictionaryBaseClass) ((PLMDictionary) dico2)
	                  .getRelationType(ctx,_superTypeName);
	          }
	        }
	      }

	      // With no resolvable parent the result stays null.
	      if (_superType != null)
	      {

	        // Walk inside type defintion to get CoreType
	        PLMDictionaryBaseClass currentSuperType = _superType;
	        while (currentSuperType != null)
	        {
	          String typeName = currentSuperType.getName();
	          if (typeName.equals("PLMCoreReference")
	              || typeName.equals("PLMCoreInstance")
	              || typeName.equals("PLMPort")
	              || typeName.equals("PLMConnection")
	              || typeName.equals("PLMCoreRepInstance")
	              || typeName.equals("PLMCoreRepReference"))
	          {
	            if (isTracing())
	            {
	              _logger.trace("PLMDictionaryType::getCoreType : "
	                  + typeName + " for " + _name);

	            }
	            coreType = typeName;
	            break;
	          }
	          // Each step up may load an ancestor through the context or dico.
	          currentSuperType = currentSuperType.getSuperTypeImpl(ctx,dico);
	        }
	      }
	    }
	    return coreType;
}

  public boolean isKindOf(Context ctx, String type) {
    return isKindOf(type);
}

  public boolean isKindOf(Context ctx, PLMDictionaryBaseClass type) {
    return isKindOf(type);
}

  public boolean isKindOfModelerType(Context ctx, String modelerType) {
    return isKindOfModelerType(modelerType);
}

  public boolean isCAADerivable(Context ctx) {
    return isCAADerivable();
}

  public boolean isMandatoryFlagChangeable(Context ctx, String attributeType) {
    return isMandatoryFlagChangeable(attributeType);
}

  public boolean hasContextKeyAttribute(Context ctx){
    return hasContextKeyAttribute();
}

  public IVPLMCoreDictionaryAttribute getContextKeyAttribute(Context ctx){
    return getContextKeyAttribute();
}

//This  get all subtypes
  public List getSubTypes(Context context, boolean recursive)
{
  // Combines main-tenant sub types with the sub types filed under the context's tenant. Recursive
  // mode gathers the tenant lists of this type and of every main sub type, then expands each
  // tenant sub type with its own tenant descendants. Example: in the main tenant A has B; in
  // tenant T A has X and B has Y; the result for A is [B, X, X's T descendants, Y, Y's T
  // descendants].
  List listSubTypes = new ArrayList();
  List ownList = new ArrayList();

  // getMainSubTypes is already recursive when asked, so this list holds the whole main sub-tree.
  ownList.addAll(getMainSubTypes(context,recursive));

  List tenantList = new ArrayList();
  //check for user tenant
  String TID = getContextTenantID(context);

  // The main tenant itself adds nothing here, as its sub types come from getMainSubTypes.
  if (TID!=null && !TID.isEmpty() && !TID.equals("PLMDictionaryMainTenant")){
    // always make sure of providing tenant data
    List userList =  _mapListSubType.get(TID);

    // A tenant with no list for this type contributes nothing.
    if (userList!=null) {
      tenantList.addAll(userList);
  }
  }

  // Main sub types come first, then the tenant entries.
  if (recursive) {
    listSubTypes.addAll(ownList);

    // Now add sub types for tenant list
   for (int i=0;  i < ownList.size() ; i++) {
      PLMDictionaryBaseClass currentSubType = (PLMDictionaryBaseClass) ownList.get(i);

    // Returns null for an empty tenant ID or for a sub type with no list under it.
    List tmpTenantSubList = (List) currentSubType.getListSubType(TID);
      // Repeats the main-tenant exclusion for sub types.
      if (tmpTenantSubList!=null && !TID.equals("PLMDictionaryMainTenant")) {
      tenantList.addAll(tmpTenantSubList);
  }
  }

    // Each tenant sub type is followed by its own tenant descendants.
    for (int j = 0; j < tenantList.size(); j++) {
      PLMDictionaryBaseClass subTenantType = (PLMDictionaryBaseClass) tenantList.get(j);

      listSubTypes.add(subTenantType);
      // The recursion stays within the same tenant ID.
      listSubTypes.addAll(subTenantType.getSubTypes(context, recursive, TID));

    }
  }
  else {
    // Build my subs types only
    listSubTypes.addAll(ownList);
    // Non-recursive mode lists the direct main sub types, then the direct tenant sub types.
    listSubTypes.addAll(tenantList);
  }

  return Collections.unmodifiableList(listSubTypes);
}

  // Sub types registered for the given tenant, or for the context tenant if none is given

  public List getSubTypes(Context context, boolean recursive, String tenantID)
{
  // Lists only the sub types filed under one tenant; an empty tenantID falls back to the context's
  // tenant.
  List listSubTypes = new ArrayList();
  List tenantList = new ArrayList();
  String TID = tenantID;
  // Null and empty tenant IDs both use the context's tenant.
  if (TID==null || TID.isEmpty()) {
    TID = getContextTenantID(context);
  }
  // With no tenant at all the result is empty.
  if (TID!=null && !TID.isEmpty()){
    // always make sure of providing tenant data
    List userList =  _mapListSubType.get(TID);

    if (userList!=null) {
      tenantList.addAll(userList);
    }
  }

  PLMDictionaryBaseClass subType;
  // Recursive mode lists depth-first, each entry followed by its same-tenant descendants.
  if (recursive) {
    // Now add sub types for tenant list
    for (int i=0;  i < tenantList.size() ; i++) {
      subType = (PLMDictionaryBaseClass) tenantList.get(i);

      if (subType != null) {
        listSubTypes.add(subType);
        // Passing TID keeps every level on the same tenant.
        listSubTypes.addAll(subType.getSubTypes(context, recursive, TID));
      }
    }
  }
  else {
    // Build my subs types only
    listSubTypes.addAll(tenantList);
  }

  return Collections.unmodifiableList(listSubTypes);
}
  /**
   * Returns sub types only when this type belongs to the main tenant; any other tenant gives an
   * empty list.
   */
  public List getMainSubTypes(Context context, boolean recursive)
  {
    List listSubTypes = new ArrayList();

    // This type's dictionary tenant decides, not the context's.
    String tID = getDictionaryTenantID();

    // Exact, case-sensitive match with the main tenant name.
    if (tID.equals("PLMDictionaryMainTenant")){
      // create false, so a missing main list falls back to _listSubType.
      List tStack = this.getListSubType(null, false);

      PLMDictionaryBaseClass subType;
      if (recursive)
      {

        for (int i=0; i < tStack.size(); i++)
        {
          subType = (PLMDictionaryBaseClass) tStack.get(i);
          // Recursive mode keeps only sub types that themselves belong to the main tenant.
          if (subType != null && subType.getDictionaryTenantID().equals("PLMDictionaryMainTenant"))
          {
            listSubTypes.add(subType);
            listSubTypes.addAll(subType.getMainSubTypes(context,recursive));
          }
        }
      }
      else
      {
        // Non-recursive mode copies the list unfiltered.
        for (int j = 0; j < tStack.size(); j++)
        {
          listSubTypes.add(tStack.get(j));
        }
      }
      }
    return Collections.unmodifiableList(listSubTypes);
  }
  /**
   * The context is ignored; custom types still defer to their parent.
   */
  public boolean supportMethodType(Context ctx, String methodTypeName) {
    return supportMethodType(methodTypeName);
}

  public IVPLMCoreDictionaryProcedure getProcedureForMethodType(Context ctx, String methodTypeName) throws Exception {
    return getProcedureForMethodType(methodTypeName);
}

  public IVPLMCoreDictionaryProcedure getProcedureForMethodUsage(Context ctx, String methodTypeName, String usageName) throws Exception{
    return getProcedureForMethodUsage(methodTypeName, usageName);
}

  public boolean isDisciplineAuthorized(Context ctx, String disciplineName, boolean visibility) {
    return isDisciplineAuthorized(disciplineName, visibility);
}

  public String getCustomerExposition(Context ctx) {
    return getCustomerExposition();
}

  public boolean is3DXMLExposed(Context ctx) {
    return is3DXMLExposed();
}

  public List getVolatilesNames(Context ctx) {
    return getVolatilesNames();
}

  public IVPLMCoreDictionaryVolatile getVolatile(Context ctx, String cadName) {
    return getVolatile( cadName);
}

  public boolean isVolatileInherited(Context ctx, String volName) {
    return isVolatileInherited(volName);
}

  public List getVolatiles(Context ctx, boolean recursive) {
    return getVolatiles(recursive);
}

  public String getOwnerAttributeName(Context ctx) {
    return getOwnerAttributeName();
}

  public String getOrganizationAttributeName(Context ctx) {
    return getOrganizationAttributeName();
}

  public String getProjectAttributeName(Context ctx) {
    return getProjectAttributeName();
}

  public String getRevisionAttributeName(Context ctx) {
    return getRevisionAttributeName();
}

  public String getMajorRevisionAttributeName(Context ctx) {
    return getMajorRevisionAttributeName();
}

  public String getMaturityAttributeName(Context ctx) {
    return getMaturityAttributeName();
}

  public String getCreateDateAttributeName(Context ctx) {
    return getCreateDateAttributeName();
}

  public String getModificationAttributeName(Context ctx) {
    return getModificationAttributeName();
}

  public String getReservedAttributeName(Context ctx) {
    return getReservedAttributeName();
}

  public String getReservedByAttributeName(Context ctx) {
    return getReservedByAttributeName();
}

  public boolean isIndexable(Context ctx) {
    return isIndexable();
}

  public boolean isSpecializable(Context ctx){
    return isSpecializable();
}

  public boolean isCustomerExtensible(Context ctx){
    return isCustomerExtensible();
}

  public String getInstName(Context ctx) {
    return getInstName();
}

  public boolean isDiscipline(Context ctx) {
    return isDiscipline();
}


  public boolean supportsOperation(Context ctx, String operationUUID){
    return supportsOperation(operationUUID);
}

  public boolean isV2Type(Context ctx){
    return isV2Type();
}

  public boolean isAggregated(Context ctx, boolean isAggregated)
{
  return isAggregated(isAggregated);
}

  public boolean isMayBeAggregated(Context ctx, boolean isMayBe)
{
  return isMayBeAggregated( isMayBe);
}


  /**
   * The argument must be a PLMDictionaryBaseClass; any other implementation throws
   * ClassCastException at the cast.
   */
  public boolean isKindOf(IVPLMCoreDictionaryBaseClass nType)
{
  return isKindOf((PLMDictionaryBaseClass) nType);
}

  public boolean isKindOf(Context ctx, IVPLMCoreDictionaryBaseClass nType)
{
  return isKindOf(ctx, (PLMDictionaryBaseClass) nType);
}

  /**
   * This class returns null for every getExtensionTypes variant.
   */
  public List getExtensionTypes() {
    return null;
}

  public List getExtensionTypes(Context ctx){
    return null;
}

  public List getExtensionTypes(boolean recursive){
    return null;
}

  public List getExtensionTypes(Context ctx, boolean recursive){
    return null;
}

  public List getExtensionTypes(boolean recursive, boolean visibility){
    return null;
}

  public List getExtensionTypes(Context ctx, boolean recursive, boolean visibility){
    return null;
}

  /**
   * Unlike most context overloads, this one uses the context to resolve the parent.
   */
  public IVPLMCoreDictionaryBaseClass getSuperType(Context ctx){
    return getSuperTypeImpl(ctx, null);
}

  /**
   * Path types are served from the relations list.
   */
  public List getPathTypes(Context ctx){
	    return getRelations(ctx);
}

  public List getPathTypes(Context ctx, boolean recursive){
	    return getRelations(ctx,recursive);
}

  /**
   * Returns the first path type whose getName(ctx) equals attName exactly; null when none matches.
   */
  public IVPLMCoreDictionaryPathType getPathType(Context ctx, String attName, boolean recursive){
	    List listAtt = getPathTypes(ctx, recursive);
	    IVPLMCoreDictionaryPathType attTmp = null;
	    String name = "";
	    for (Iterator iterator = listAtt.iterator(); iterator.hasNext();)
	      {
	        IVPLMCoreDictionaryPathType aAttr = (IVPLMCoreDictionaryPathType) iterator.next();
	        // Each entry is asked for its name with the context.
	        name = aAttr.getName(ctx);
	        if (name.equals(attName))
	        {
	          attTmp = aAttr;
	          break;
	        }
	      }
	    return attTmp;
}

  /**
   * Compares getUuid(ctx) exactly, with no dash removal or case change, unlike
   * getDefinedRelationByUuid.
   */
  public IVPLMCoreDictionaryPathType getPathTypeByUuid(Context ctx, String uuid, boolean recursive){
	    List listAtt = getPathTypes(ctx, recursive);
	    IVPLMCoreDictionaryPathType attTmp = null;
	    String u = "";
	    for (Iterator iterator = listAtt.iterator(); iterator.hasNext();)
	      {
	        IVPLMCoreDictionaryPathType aAttr = (IVPLMCoreDictionaryPathType) iterator.next();
	        u = aAttr.getUuid(ctx);
	        // The first exact match wins.
	        if (u.equals(uuid) )
	        {
	          attTmp = aAttr;
	          break;
	        }
	      }
	    return attTmp;
}

  /**
   * Always throws in this class.
   */
  public boolean isLowObjectCount(Context ctx, boolean recursive) throws MatrixException {
    throw new MatrixException("<ERROR>: islowobjectCount function is only implemented for a Type.");
}

  /**
   * Stores the count mode in _lowObjectCount; this class's isLowObjectCount does not read it.
   */
  public void setLowObjectCount(boolean mode) {
  _lowObjectCount = mode;
}

/**
 * Always throws in this class.
 */
public String getPublicResourceURI(Context context) throws MatrixException {
  throw new MatrixException("<ERROR>: getPublicResourceURI function is only implemented for a Type.");
}

  /**
   * Stores the locator in _publicResourceURI; this class's getPublicResourceURI does not read it.
   */
  public void setPublicResourceURI(String uri) {
  _publicResourceURI = uri;
}

}
