// Stand-in for the platform's matrix.db.RelationshipType (a relationship of the host's schema),
// read through the answer table with print relationship '<name>' select <x> dump; (see MQLAnswers).
package matrix.db;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import matrix.util.MatrixException;

/**
 * A relationship known by its name. The getters without a context read the same table.
 */
public class RelationshipType {

	private final String _name;

	/**
	 * The host's side: a relationship of that name.
	 */
	public RelationshipType(String name) {
		_name = name;
	}

	public String getName() {
		return _name;
	}

	public boolean isAbstract(Context context) throws MatrixException {
		return MQLAnswers.isTrue(select(context, "abstract"));
	}

	/**
	 * @return one type per line of the totype answer
	 */
	public List<BusinessType> getToTypes(Context context) throws MatrixException {
		List<BusinessType> types = new ArrayList<BusinessType>();
		for (String name : MQLAnswers.lines(select(context, "totype")))
			types.add(new BusinessType(name));
		return types;
	}

	/**
	 * @return one type per line of the fromtype answer
	 */
	public List<BusinessType> getFromTypes(Context context) throws MatrixException {
		List<BusinessType> types = new ArrayList<BusinessType>();
		for (String name : MQLAnswers.lines(select(context, "fromtype")))
			types.add(new BusinessType(name));
		return types;
	}

	/**
	 * @return one attribute per line of the attribute answer
	 */
	public List<AttributeType> getAttributeTypes(Context context) throws MatrixException {
		List<AttributeType> attributes = new ArrayList<AttributeType>();
		for (String name : MQLAnswers.lines(select(context, "attribute")))
			attributes.add(new AttributeType(name));
		return attributes;
	}

	/**
	 * @return the fromcardinality answer as an integer, 0 when empty
	 */
	public int getFromCardinality() {
		return MQLAnswers.toInt(select(null, "fromcardinality"));
	}

	/**
	 * @return the fromrevision answer as an integer, 0 when empty
	 */
	public int getFromUponRevision() {
		return MQLAnswers.toInt(select(null, "fromrevision"));
	}

	/**
	 * @return the tocardinality answer as an integer, 0 when empty
	 */
	public int getToCardinality() {
		return MQLAnswers.toInt(select(null, "tocardinality"));
	}

	/**
	 * @return the torevision answer as an integer, 0 when empty
	 */
	public int getToUponRevision() {
		return MQLAnswers.toInt(select(null, "torevision"));
	}

	public String getToMeaning() {
		return select(null, "tomeaning").trim();
	}

	public String getFromMeaning() {
		return select(null, "frommeaning").trim();
	}

	private String select(Context context, String selectable) {
		return MQLAnswers.answer(context, "print relationship '$1' select " + selectable + " dump;",
				Collections.singletonList(_name));
	}
}
