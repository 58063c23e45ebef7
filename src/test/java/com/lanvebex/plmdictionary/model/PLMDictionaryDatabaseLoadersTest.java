/*
 * Builds one shared dictionary from the core factory in mode 4, with database answers read from
 * Db.mql. Document packages load first, then the IRPC custo package, whose types build on those
 * document types. The tests read supertypes, attribute types, defaults and protections, and the
 * deployment flag. They also check a relation class built straight from a RelationshipType, with
 * its cardinalities and revision actions, and the Unicorn metadata list named by a system
 * property.
 */
package com.lanvebex.plmdictionary.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeCardinality;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryRelationType.IVPLMCoreDictionaryRelationTypeRevisionAction;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryType;

import matrix.db.Context;
import matrix.db.MQLAnswers;
import matrix.db.RelationshipType;

/**
 * The database loaders on the full classpath dictionary (mode 4), answered from dbload/Db.mql:
 * addDocumentFromDatabase, then loadIRPCCusto; the relation class read from a RelationshipType; the Unicorn list.
 */
class PLMDictionaryDatabaseLoadersTest {

	/**
	 * Built once in build() and shared by every test; the tests only query it.
	 */
	static PLMDictionary _dico;
	/**
	 * The same Context is passed to every loader and query.
	 */
	static final Context _ctx = new Context("");

	@BeforeAll
	static void build() throws Exception {
		// Must be set before the loaders run, since every database answer comes from this file.
		System.setProperty(MQLAnswers.FILE_PROPERTY, new File(PLMDictionaryDatabaseLoadersTest.class.getResource("/dbload/Db.mql").toURI()).toString());
		_dico = (PLMDictionary) new VPLMCoreDictionaryFactoryImpl().getDictionary(4);
		_dico.addDocumentFromDatabase(_ctx);
		// Comes after addDocumentFromDatabase because IrpcPart's super type DocPart is created by
		// the document packages.
		_dico.loadIRPCCusto(_ctx);
	}

	/**
	 * Linear search by exact name over the owner's attributes; null when absent. Type attributes
	 * carry full names such as "DocPart.Title", relation attributes plain ones such as "Version
	 * Count".
	 */
	static PLMDictionaryAttribute attribute(PLMDictionaryBaseClass owner, String name) {
		for (Object a : owner.getAttributes())
			if (((PLMDictionaryAttribute) a).getName().equals(name))
				return (PLMDictionaryAttribute) a;
		return null;
	}

	@Test
	void documentPackagesBuildTypesRelationsAndExtensionsWithTheirCustomPackage() {
		PLMDictionaryType part = (PLMDictionaryType) _dico.getType("DocPart");
		assertEquals("DocRoot", part.getSuperTypeImpl().getName());
		assertTrue(((PLMDictionaryType) _dico.getType("DocRoot")).isAbstract());
		PLMDictionaryAttribute title = attribute(part, "DocPart.Title"), pages = attribute(part, "DocPart.Pages");
		// Title is a String with default "untitled" and External protection; Pages is an Integer
		// with Free protection.
		assertEquals(List.of("String", "untitled", "External"), List.of(title.getAttributeType(), title.getDefaultValue(), title.getProtection()));
		assertEquals(List.of("Integer", "Free"), List.of(pages.getAttributeType(), pages.getProtection()));
		assertTrue(((PLMDictionaryModeler) _dico.getModeler("DocCusto")).isDeployment());
		assertEquals("DocPart", ((PLMDictionaryType) _dico.getType("DocCustoPart")).getSuperTypeImpl().getName());
		assertEquals("Doc Link", ((PLMDictionaryRelationClass) _dico.getRelationType("Custo Link")).getSuperTypeImpl().getName());
		// getSuperName returns the super relation's name as a string, which here holds a dot.
		assertEquals("Relation.Version", ((PLMDictionaryRelationClass) _dico.getRelationType("Relation.Active Version")).getSuperName());
		assertEquals("DocBaseIfc", ((PLMDictionaryExtensionType) _dico.getExtensionType("DocIfc")).getSuperTypeImpl().getName());
		// Ghost is unknown to the database: left without super, and the package goes on
		assertEquals("", ((PLMDictionaryType) _dico.getType("Ghost")).getSuperName());
		// Workspace takes BusinessType as its super name.
		assertEquals("BusinessType", ((PLMDictionaryType) _dico.getType("Workspace")).getSuperName());
	}

	@Test
	void irpcCustoPackageBuildsTypesOnTheDatabasePackagesAndScopedExtensions() throws Exception {
		PLMDictionaryType part = (PLMDictionaryType) _dico.getType(_ctx, "IrpcPart");
		assertEquals("DocPart", part.getSuperTypeImpl().getName());
		assertEquals("String", attribute(part, "Grade").getAttributeType());
		// Among the extensions, only IrpcIfc is scoped on IrpcPart.
		assertEquals(List.of("IrpcIfc"), CpCoreFactoryTest.names(_dico.getExtensionTypes(_ctx, (IVPLMCoreDictionaryType) part)));
	}

	@Test
	void relationClassFromARelationshipTypeTakesEachSideAndItsAttributesFromItsOwnAnswers() throws Exception {
		PLMDictionaryRelationClass rel = new PLMDictionaryRelationClass(_ctx, new RelationshipType("Version Of"));
		// No modeler: the sides resolve in the main dictionary; attribute types in the dictionary's names
		assertEquals(List.of("DocRoot"), CpCoreFactoryTest.names(rel.getFromType(_ctx, false)));
		// The To side lists DocPart before DocCustoPart.
		assertEquals(List.of("DocPart", "DocCustoPart"), CpCoreFactoryTest.names(rel.getToType(_ctx, false)));
		PLMDictionaryAttribute count = attribute(rel, "Version Count");
		// Example: Version Count is an Integer with default "0", and Version Weight is a Double.
		assertEquals(List.of("Integer", "0", "Double"), List.of(count.getAttributeType(), count.getDefaultValue(), attribute(rel, "Version Weight").getAttributeType()));
		// The "To" clause names the same two targets as getToType.
		assertEquals(List.of("DocPart", "DocCustoPart"), ((PLMDictionarySubClause) rel.getReferencedClassNames("To").get(0)).getTargetName());
		// From is ONE and replicates on revision; To is MANY and floats.
		assertEquals(IVPLMCoreDictionaryRelationTypeCardinality.ONE, rel.getFromCardinality(_ctx, false));
		assertEquals(IVPLMCoreDictionaryRelationTypeCardinality.MANY, rel.getToCardinality(_ctx, false));
		assertEquals(IVPLMCoreDictionaryRelationTypeRevisionAction.REPLICATE, rel.getFromRevisionAction(_ctx, false));
		assertEquals(IVPLMCoreDictionaryRelationTypeRevisionAction.FLOAT, rel.getToRevisionAction(_ctx, false));
	}

	@Test
	void unicornListIsReadFromTheNamedFileAndEmptyWhenItIsMissing(@TempDir Path dir) throws Exception {
		// Each line becomes a name with ".metadata" appended: "Document" gives
		// "Document.metadata".
		Path list = Files.writeString(dir.resolve("list.txt"), "Document\nFolder\n");
		System.setProperty("PLMDictionaryUnicornMetadataList", list.toString());
		assertEquals(List.of("Document.metadata", "Folder.metadata"), _dico.buildUnicornMetadataList());
		// The property stays set after this test, now pointing at a file that does not exist.
		System.setProperty("PLMDictionaryUnicornMetadataList", dir.resolve("none.txt").toString());
		// A missing list file yields an empty list rather than an exception.
		assertEquals(List.of(), _dico.buildUnicornMetadataList());
	}
}
