// Stand-in for the list type that the platform's BusinessType.getBusinessTypes returns (only find(name) is used).
package matrix.db;

import java.util.ArrayList;

/**
 * A list of business types.
 */
public class BusinessTypeList extends ArrayList<BusinessType> {

	private static final long serialVersionUID = 1L;

	/**
	 * @return the type of that name, null if absent
	 */
	public BusinessType find(String name) {
		for (BusinessType type : this) {
			if (type.getName().equals(name))
				return type;
		}
		return null;
	}
}
