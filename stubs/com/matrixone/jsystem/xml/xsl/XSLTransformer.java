// Stand-in for the platform's com.matrixone.jsystem.xml.xsl.XSLTransformer: an XSLT transformation
// with the JDK's javax.xml.transform.
package com.matrixone.jsystem.xml.xsl;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Applies a stylesheet to a document.
 */
public class XSLTransformer {

	private final Properties _outputProperties = new Properties();

	/**
	 * An output property (e.g. "indent", "yes") for the next transformations.
	 */
	public void setOutputProperty(String name, String value) {
		_outputProperties.setProperty(name, value);
	}

	/**
	 * Transforms xml with the stylesheet xsl into out; out is flushed and closed, even on failure.
	 */
	public void transform(Reader xml, Reader xsl, Writer out) throws XSLTransformerException, IOException {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer(new StreamSource(xsl));
			for (String name : _outputProperties.stringPropertyNames())
				transformer.setOutputProperty(name, _outputProperties.getProperty(name));
			transformer.transform(new StreamSource(xml), new StreamResult(out));
		} catch (TransformerException e) {
			throw new XSLTransformerException("XSL transformation failed: " + e.getMessageAndLocation(), e);
		} finally {
			out.flush();
			out.close();
		}
	}
}
