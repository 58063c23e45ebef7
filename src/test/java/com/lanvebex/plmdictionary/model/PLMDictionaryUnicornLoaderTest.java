package com.lanvebex.plmdictionary.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;

import org.junit.jupiter.api.Test;

import matrix.db.Context;
import matrix.db.MQLAnswers;

/**
 * addUnicornModelerFromDatabase on the full classpath dictionary (mode 4), answered from dbload/Db.mql.
 */
class PLMDictionaryUnicornLoaderTest {

	@Test
	void loadsEveryErPackageAndThenTheIrpcCusto() throws Exception {
		System.setProperty(MQLAnswers.FILE_PROPERTY, new File(getClass().getResource("/dbload/Db.mql").toURI()).toString());
		PLMDictionary dico = (PLMDictionary) new VPLMCoreDictionaryFactoryImpl().getDictionary(4);
		Context ctx = new Context("");
		dico.addUnicornModelerFromDatabase(ctx);
		for (String er : PLMDictionaryBaseDico._erPackages.keySet())
			assertNotNull(dico.getModeler(er), er);
		assertEquals("DocRoot", ((PLMDictionaryType) dico.getType("DocPart")).getSuperTypeImpl().getName());
		assertEquals("DocPart", ((PLMDictionaryType) dico.getType(ctx, "IrpcPart")).getSuperTypeImpl().getName());
		// the IRPC customization is loaded into the main dictionary, under the dynamic dictionary's stamped key too
		assertNotNull(dico.getModeler("IrpcPkg"));
		assertSame(dico.getType(ctx, "IrpcPart"), dico.getType("IrpcPart"));
	}
}
