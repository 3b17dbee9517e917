package br.com.allavio.veloster.sql.type;

/**
 * Criteria over one entity's table; with no restriction it selects every row.
 */
public class Criteria {

	private final Class<?> entity;

	public Criteria(Class<?> entity) {
		this.entity = entity;
	}

	public Class<?> getEntity() {
		return entity;
	}

}
