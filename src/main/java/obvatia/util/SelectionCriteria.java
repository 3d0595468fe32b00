/*
 * Keeps selection conditions in insertion order in a serializable list. Conditions are added as
 * built objects or from four values, looked up by field with the first match winning, and removed
 * either by the object itself or by matching all four values. toString renders them as readable
 * text.
 */
package obvatia.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

/**
 * The conditions of a selection sent to the application server: field, boolean operator (1 and), value and
 * relational operator (9 equal).
 */
public class SelectionCriteria implements Serializable {

	private static final long serialVersionUID = 1L;

	private final ArrayList<ConditionObject> conditions = new ArrayList<>();

	public void addCondition(String field, int boolOperator, Object value, int relOperator) {
		ConditionObject co = new ConditionObject();
		co.setField(field);
		co.setBoolOperator(boolOperator);
		co.setValue(value);
		co.setRelOperator(relOperator);
		addCondition(co);
	}

	public void addCondition(ConditionObject co) {
		conditions.add(co);
	}

	public ConditionObject getConditionForField(String field) {
		for (ConditionObject co : conditions) {
			// A condition with a null field never matches, even when the search is for null.
			if (co.getField() != null && co.getField().equals(field)) {
				return co;
			}
		}
		return null;
	}

	public void removeCondition(ConditionObject co) {
		// ConditionObject does not override equals, so only that same instance is removed.
		conditions.remove(co);
	}

	public void removeCondition(String field, int boolOperator, Object value, int relOperator) {
		// Objects.equals lets null fields and values match null; every matching duplicate is
		// removed, not just the first.
		conditions.removeIf(co -> Objects.equals(co.getField(), field) && co.getBoolOperator() == boolOperator
				&& Objects.equals(co.getValue(), value) && co.getRelOperator() == relOperator);
	}

	public Collection<ConditionObject> getConditions() {
		// Returns the live list, so changes made through it change these criteria.
		return conditions;
	}

	public int getNoConditions() {
		return conditions.size();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (ConditionObject co : conditions) {
			// Operators are ignored here and " = " is always printed; conditions name "A" and id 5
			// give "name = A & id = 5".
			sb.append(sb.length() > 0 ? " & " : "").append(co.getField()).append(" = ").append(co.getValue());
		}
		return sb.toString();
	}

	/**
	 * A mutable holder for one condition; its value must itself be serializable, or serializing
	 * the criteria throws NotSerializableException.
	 */
	public static class ConditionObject implements Serializable {

		private static final long serialVersionUID = 1L;

		private String field;
		private int boolOperator;
		private Object value;
		private int relOperator;

		public String getField() {
			return field;
		}

		public void setField(String field) {
			this.field = field;
		}

		public int getBoolOperator() {
			return boolOperator;
		}

		public void setBoolOperator(int boolOperator) {
			this.boolOperator = boolOperator;
		}

		public Object getValue() {
			return value;
		}

		public void setValue(Object value) {
			this.value = value;
		}

		public int getRelOperator() {
			return relOperator;
		}

		public void setRelOperator(int relOperator) {
			this.relOperator = relOperator;
		}
	}
}
