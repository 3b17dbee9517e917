/*
 * Expression whose keyword is "exists"; exists(String) replaces the stored value and returns the
 * same instance.
 */
package br.com.allavio.veloster.sql.type;

public class Exists extends ExpressionImpl {

	public Exists() {
		this(null);
	}

	public Exists(String value) {
		super(value);
	}

	public Exists exists(String value) {
		super.setValue(value);
		return this;
	}
	
	@Override
	public String getKeyWork() {
		return "exists";
	}

}
