<?xml version="1.0" encoding="UTF-8"?>
<!-- Turns a package .metadata into the XML Schema of its web-service messages: one complexType per Class,
     RelationClass and Extension, with one optional element per Simple of it (repeated when multi-valued),
     and one global element of that type; enum-valued Simples list the Enumerators of their Enum. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
		xmlns:xs="http://www.w3.org/2001/XMLSchema">
	<xsl:output method="xml" encoding="UTF-8"/>

	<xsl:template match="/*[local-name()='Package']">
		<xs:schema>
			<xsl:for-each select="*[local-name()='Class' or local-name()='RelationClass' or local-name()='Extension' or local-name()='CustomerExtension']">
				<xs:element name="{@Name}" type="{@Name}"/>
				<xs:complexType name="{@Name}">
					<xs:sequence>
						<xsl:for-each select="*[local-name()='Simple']">
							<xs:element name="{@Name}" minOccurs="0">
								<xsl:if test="@MultiValuated='Yes'"><xsl:attribute name="maxOccurs">unbounded</xsl:attribute></xsl:if>
								<xsl:call-template name="type"/>
							</xs:element>
						</xsl:for-each>
					</xs:sequence>
				</xs:complexType>
			</xsl:for-each>
		</xs:schema>
	</xsl:template>

	<!-- The XSD type of the current Simple: a type attribute, or an enumeration of its Enum's Enumerator names. -->
	<xsl:template name="type">
		<xsl:variable name="enum" select="/*/*[local-name()='Enum'][(@Name=current()/@TargetName) or (@Uuid=current()/@TargetRef)]"/>
		<xsl:choose>
			<xsl:when test="@Type='Enumeration' and $enum">
				<xs:simpleType>
					<xs:restriction base="xs:string">
						<xsl:for-each select="$enum[1]/*[local-name()='Enumerator']">
							<xs:enumeration value="{@Name}"/>
						</xsl:for-each>
					</xs:restriction>
				</xs:simpleType>
			</xsl:when>
			<xsl:when test="@Type='Integer'"><xsl:attribute name="type">xs:int</xsl:attribute></xsl:when>
			<xsl:when test="@Type='Double'"><xsl:attribute name="type">xs:double</xsl:attribute></xsl:when>
			<xsl:when test="@Type='Date'"><xsl:attribute name="type">xs:dateTime</xsl:attribute></xsl:when>
			<xsl:when test="@Type='Boolean'"><xsl:attribute name="type">xs:boolean</xsl:attribute></xsl:when>
			<xsl:when test="@Type='Binary'"><xsl:attribute name="type">xs:base64Binary</xsl:attribute></xsl:when>
			<xsl:otherwise><xsl:attribute name="type">xs:string</xsl:attribute></xsl:otherwise>
		</xsl:choose>
	</xsl:template>
</xsl:stylesheet>
