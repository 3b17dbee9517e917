// Stand-in for the maker's library br.com.allavio.api (own code, written from the app's callers).
package br.com.allavio.api.json;

import br.com.allavio.api.json.annotations.JsonColumn;
import br.com.allavio.api.json.annotations.JsonEntity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reflection mapper over the @JsonColumn fields of a @JsonEntity class: dates by their pattern,
 * enums by name, nested entities and lists; null is written as JSON null and read back as null,
 * a missing key leaves the field's default.
 */
public class JSON<T> {

	private final Class<T> type;

	public JSON(Class<T> type) {
		this.type = type;
	}

	public JSONObject toJSON(T value) throws Exception {
		return write(value);
	}

	public T fromJSON(String json) throws Exception {
		return type.cast(read(type, new org.json.JSONObject(json)));
	}

	public JSONArray toJSONArray(List<T> values) throws Exception {
		return (JSONArray) out(values, "", true);
	}

	public List<T> fromJSONArray(String json) throws Exception {
		org.json.JSONArray array = new org.json.JSONArray(json);
		List<T> list = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			list.add(type.cast(read(type, array.getJSONObject(i))));
		}
		return list;
	}

	private static JSONObject write(Object bean) throws Exception {
		JSONObject json = new JSONObject();
		for (Field field : fields(bean.getClass())) {
			JsonColumn column = field.getAnnotation(JsonColumn.class);
			json.put(key(field, column), out(field.get(bean), column.patternToDateConverter(), column.isComplexType()));
		}
		return json;
	}

	private static Object out(Object value, String pattern, boolean complex) throws Exception {
		if (value == null) return JSONObject.NULL;
		if (value instanceof Date) return new SimpleDateFormat(pattern).format((Date) value);
		if (value instanceof Enum) return ((Enum<?>) value).name();
		if (value instanceof List) {
			JSONArray array = new JSONArray();
			for (Object item : (List<?>) value) array.put(out(item, pattern, complex));
			return array;
		}
		if (complex || value.getClass().isAnnotationPresent(JsonEntity.class)) return write(value);
		return value;
	}

	private static Object read(Class<?> type, org.json.JSONObject json) throws Exception {
		Constructor<?> constructor = type.getDeclaredConstructor();
		constructor.setAccessible(true);
		Object bean = constructor.newInstance();
		for (Field field : fields(type)) {
			JsonColumn column = field.getAnnotation(JsonColumn.class);
			String key = key(field, column);
			if (!json.has(key)) continue;
			Object value = in(json.get(key), field.getType(), field.getGenericType(),
					column.patternToDateConverter(), column.isComplexType());
			if (value != null || !field.getType().isPrimitive()) field.set(bean, value);
		}
		return bean;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object in(Object value, Class<?> type, Type generic, String pattern, boolean complex) throws Exception {
		if (value == JSONObject.NULL) return null;
		if (type == String.class) return value.toString();
		if (type == int.class || type == Integer.class) return new BigDecimal(value.toString()).intValue();
		if (type == long.class || type == Long.class) return new BigDecimal(value.toString()).longValue();
		if (type == double.class || type == Double.class) return new BigDecimal(value.toString()).doubleValue();
		if (type == boolean.class || type == Boolean.class) return Boolean.valueOf(value.toString());
		if (type == Date.class) return new SimpleDateFormat(pattern).parse(value.toString());
		if (type.isEnum()) return Enum.valueOf((Class) type, value.toString());
		if (List.class.isAssignableFrom(type)) {
			Type item = ((ParameterizedType) generic).getActualTypeArguments()[0];
			if (item instanceof WildcardType) item = ((WildcardType) item).getUpperBounds()[0];
			org.json.JSONArray array = (org.json.JSONArray) value;
			List<Object> list = new ArrayList<>();
			for (int i = 0; i < array.length(); i++) {
				list.add(in(array.get(i), (Class<?>) item, item, pattern, complex));
			}
			return list;
		}
		if (complex || type.isAnnotationPresent(JsonEntity.class)) return read(type, (org.json.JSONObject) value);
		return value;
	}

	private static List<Field> fields(Class<?> type) {
		List<Field> fields = new ArrayList<>();
		for (Field field : type.getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
					|| !field.isAnnotationPresent(JsonColumn.class)) continue;
			field.setAccessible(true);
			fields.add(field);
		}
		return fields;
	}

	private static String key(Field field, JsonColumn column) {
		return column.name().isEmpty() ? field.getName() : column.name();
	}
}
