package br.com.allavio.veloster.orm.model;

/**
 * Base of the entities: the id Veloster reads on merge and sets on persist.
 */
public abstract class EntityLazy<T> {

	/**
	 * Merge sends this value as the WHERE argument for the id column.
	 */
	public abstract Long getId();

	/**
	 * Persist calls this with the row id that insertOrThrow returns.
	 */
	public abstract void setId(Long id);

}
