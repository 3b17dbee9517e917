package br.com.allavio.veloster.orm;

import br.com.allavio.veloster.sql.Veloster;
import java.util.List;

/**
 * Operations every repository interface inherits; VelosterRepository serves them.
 */
public interface RepositoryModel<T> {

	/**
	 * Number of rows in the entity's table.
	 */
	long count();

	/** Every row, in insertion order. */
	List<T> list();

	/** Inserts the entity and sets the generated id on it. */
	void persist(T entity);

	/** Updates the row with the entity's id. */
	void merge(T entity);

	/**
	 * Returns the Veloster itself, for calls the interface lacks, such as deleteByCriteria.
	 */
	Veloster<T> getVeloster();

}
