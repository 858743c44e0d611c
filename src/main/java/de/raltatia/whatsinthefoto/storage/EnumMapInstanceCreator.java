package de.raltatia.whatsinthefoto.storage;

import com.google.gson.InstanceCreator;

import java.lang.reflect.Type;
import java.util.EnumMap;

/**
 * Lets Gson build an EnumMap, which has no constructor without its key class.
 */
public class EnumMapInstanceCreator<K extends Enum<K>, V> implements InstanceCreator<EnumMap<K, V>> {

	private final Class<K> keyClass;

	public EnumMapInstanceCreator(Class<K> keyClass) {
		this.keyClass = keyClass;
	}

	/**
	 * Returns a new empty map on each call. The Type is ignored, so each key class needs its own
	 * creator.
	 */
	@Override
	public EnumMap<K, V> createInstance(Type type) {
		return new EnumMap<>(keyClass);
	}
}
