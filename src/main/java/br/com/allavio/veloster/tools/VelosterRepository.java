package br.com.allavio.veloster.tools;

import br.com.allavio.veloster.sql.Veloster;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

/**
 * Makes repositories: a proxy of the repository interface whose calls run on a Veloster of the
 * entity (which creates the entity's table when missing).
 */
public class VelosterRepository {

	public static <R, E> R getDynamicFinder(Class<R> repositoryInterface, Class<E> entity) {
		// Each call builds a new Veloster, which runs CREATE TABLE IF NOT EXISTS again.
		Veloster<E> veloster = new Veloster<>(entity);
		return repositoryInterface.cast(Proxy.newProxyInstance(repositoryInterface.getClassLoader(),
				new Class<?>[] { repositoryInterface }, (proxy, method, args) -> {
					try {
						// Only methods of interfaces that Veloster implements can run here; other
						// methods make invoke throw IllegalArgumentException.
						return method.invoke(veloster, args);
					} catch (InvocationTargetException e) {
						// Rethrows the method's own exception instead of the reflective wrapper.
						throw e.getCause();
					}
				}));
	}

}
