/*
 * Converts between Java collections and a JSON array type. serialize walks any Iterable and turns
 * each element through JsonSerializer into a plain ArrayList. deserialize reads an
 * org.json.alipay.a array element by element into a collection that createCollection picks from
 * the target type. supportsType accepts every Collection subtype.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.TreeSet;

import org.json.alipay.a;

public class CollectionJsonConverter implements TypeAdapter2, TypeDeserializer {

    /**
     * The checks run in order, so the first concrete class that the requested type can hold wins:
     * Collection or Set gets a HashSet, SortedSet a TreeSet, and List an ArrayList. Any other
     * class needs a public no-arg constructor, or an IllegalArgumentException is thrown.
     */
    public static Collection<Object> createCollection(Class<?> cls, Type type) {
        // Matched exactly before the other checks, because a HashSet would otherwise also fit
        // AbstractCollection.
        if (cls == AbstractCollection.class) {
            return new ArrayList();
        } else if (cls.isAssignableFrom(HashSet.class)) {
            return new HashSet();
        } else if (cls.isAssignableFrom(LinkedHashSet.class)) {
            return new LinkedHashSet();
        } else if (cls.isAssignableFrom(TreeSet.class)) {
            return new TreeSet();
        } else if (cls.isAssignableFrom(ArrayList.class)) {
            return new ArrayList();
        } else if (cls.isAssignableFrom(EnumSet.class)) {
            // EnumSet.noneOf needs the enum class, which is taken from the first type argument of
            // a parameterized type.
            Type elementType = Object.class;
            if (type instanceof ParameterizedType) {
                elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
            }
            return EnumSet.noneOf((Class) elementType);
        } else {
            try {
                return (Collection) cls.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("create instane error, class " + cls.getName());
            }
        }
    }


    @Override
    public Object serialize(Object obj) {
        ArrayList arrayList = new ArrayList();
        for (Object item : (Iterable) obj) {
            arrayList.add(JsonSerializer.serialize(item));
        }
        return arrayList;
    }

    @Override
    public boolean supportsType(Class<?> cls) {
        return Collection.class.isAssignableFrom(cls);
    }

    @Override
    public Object deserialize(Object obj, Type type) {
        // Only an exact org.json.alipay.a is accepted; any other value, including a subclass of it, yields null.
        if (!obj.getClass().equals(a.class)) {
            return null;
        }
        Class rawClass = TypeUtils.getRawClass(type);
        a jsonArray = (a) obj;
        // The collection is built before the generics check, so an unsupported raw class can throw
        // from createCollection before a non-parameterized type is rejected.
        Collection collection = createCollection(rawClass, type);
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Does not support the implement for generics.");
        }
        Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
        // Reads each index from 0 up to, but not including, jsonArray.a() with a(i), and converts
        // it to the first type argument.
        for (int i = 0; i < jsonArray.a(); i++) {
            collection.add(JsonUtils.convert(jsonArray.a(i), elementType));
        }
        return collection;
    }
}
