package br.com.allavio.veloster.sql.type;

/**
 * Base of the SQL expressions: keeps the value (may be null) that follows the keyword.
 */
public abstract class ExpressionImpl {

	private String value;

	protected ExpressionImpl(String value) {
		this.value = value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * The SQL keyword this expression writes in front of its value.
	 */
	public abstract String getKeyWork();

}
