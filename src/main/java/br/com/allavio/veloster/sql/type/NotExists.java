/*
 * Expression whose keyword is "not exists"; its exists(String) replaces the stored value and
 * returns this instance.
 */
package br.com.allavio.veloster.sql.type;

public class NotExists extends ExpressionImpl {

	public NotExists() {
		this(null);
	}

	public NotExists(String value) {
		super(value);
	}

	public NotExists exists(String value) {
		super.setValue(value);
		return this;
	}
	
	@Override
	public String getKeyWork() {
		return "not exists";
	}

}
