// Stand-in for the platform's matrix.db.BusinessType (a business type of the host's schema),
// read through the answer table (see MQLAnswers for the commands).
package matrix.db;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import matrix.util.MatrixException;

/**
 * A business type known by its name.
 */
public class BusinessType {

	private final String _name;

	/**
	 * The host's side: a type of that name.
	 */
	public BusinessType(String name) {
		_name = name;
	}

	/**
	 * The types answered to <code>list type $1;</code> (the pattern, "*" when empty), one name a line.
	 * @param iFlag kept for the signature, not used
	 */
	public static BusinessTypeList getBusinessTypes(Context context, String pattern, boolean iFlag)
			throws MatrixException {
		String sent = (pattern == null || pattern.isEmpty()) ? "*" : pattern;
		BusinessTypeList list = new BusinessTypeList();
		for (String name : MQLAnswers.lines(MQLAnswers.answer(context, "list type $1;", Collections.singletonList(sent))))
			list.add(new BusinessType(name));
		return list;
	}

	public String getName() {
		return _name;
	}

	/**
	 * True when <code>print type '$1' select abstract dump;</code> answers TRUE.
	 */
	public boolean isAbstract(Context context) throws MatrixException {
		return MQLAnswers.isTrue(MQLAnswers.answer(context, "print type '$1' select abstract dump;",
				Collections.singletonList(_name)));
	}

	/**
	 * The parents answered to <code>print type '$1' select derived dump;</code>, one name a line; empty for a root type.
	 */
	public List<String> getParents(Context context) throws MatrixException {
		return new ArrayList<String>(MQLAnswers.lines(MQLAnswers.answer(context,
				"print type '$1' select derived dump;", Collections.singletonList(_name))));
	}
}
