// Stand-in for the maker's library br.com.allavio.api (own code, written from the app's callers).
package br.com.allavio.api.droidutil.rest;

public interface WsEntityConverter<T> {

	String toEntity(T value);

	T toObject(String entity);
}
