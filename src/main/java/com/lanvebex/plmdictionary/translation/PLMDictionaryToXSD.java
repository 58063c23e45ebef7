package com.lanvebex.plmdictionary.translation;

import com.lanvebex.plmdictionary.model.PLMDictionaryUtil;
import com.matrixone.jsystem.xml.xsl.XSLTransformer;
import com.matrixone.jsystem.xml.xsl.XSLTransformerException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public class PLMDictionaryToXSD {
	
	String inputXslFile;	
	String outputDir;
	
	
	


	/**
	 * inputXslFile is the URL of the stylesheet.
	 * Afterwards outputDir always ends with the separator, because run() appends file names to it
	 * directly.
	 */
	public PLMDictionaryToXSD(String inputXslFile, String outputDir) {
		this.inputXslFile=inputXslFile;		
		this.outputDir=outputDir;
		if(!this.outputDir.endsWith(PLMDictionaryUtil._fileSep)) {
			this.outputDir=this.outputDir+PLMDictionaryUtil._fileSep;
		}
	}

	
	public  void run(String inputXmlFile) throws IOException,XSLTransformerException {
		
		
		XSLTransformer xsl3DTransformer= new XSLTransformer();
		InputStream inputXSL3stream= new URL(inputXslFile).openStream();
		FileInputStream inputXML3stream= new FileInputStream(inputXmlFile);
		InputStreamReader inputXML3reader= new InputStreamReader(inputXML3stream);
		InputStreamReader inputXSL3reader= new InputStreamReader(inputXSL3stream);
		StripBomReader metadata= new StripBomReader(inputXML3reader);
		StripBomReader xsl= new StripBomReader(inputXSL3reader);
		
		File file= new File(inputXmlFile);
		String temp= file.getName();
		// The file name must contain a dot, or lastIndexOf gives -1 and substring throws. For
		// example, "Parts.metadata" gives "Parts.xsd".
		String xsdFileName= temp.substring(0,temp.lastIndexOf("."));
		
	
		// mkdir creates only the last level, and its result is ignored, so the parent directory
		// must already exist.
		new File(outputDir).mkdir();
		
		FileWriter xsd= new FileWriter(outputDir+xsdFileName+".xsd");
		xsl3DTransformer.setOutputProperty("indent", "yes");
		xsl3DTransformer.transform(metadata, xsl, xsd);

	}


	/**
	 * Convert  all .metadata files contained in the given directory into .xsd using a xsl file
	 * @param dirPath
	 * @throws IOException
	 * @throws XSLTransformerException
	 */
	void DirTo3DXML(String dirPath) throws IOException,XSLTransformerException {
		// list() returns null when dirPath is not a directory, and then nothing is converted.
		// dirPath must end with a separator, because entry names are appended to it directly.
		String file[]=new File(dirPath).list();
		if(file!=null) {
		for(int i=0; i<file.length; i++) {
			if(file[i].endsWith(".metadata")) 
				{
				run(dirPath+file[i]);
				}
			}
		}
	}

}
