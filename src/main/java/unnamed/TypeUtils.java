/*
 * Reflection helpers that reduce a Type to its raw Class and tell whether a class is primitive, a
 * boxed primitive, String or Void.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeUtils {

    /**
     * Unwraps parameterized types recursively, so List<String> gives List.class; wildcards, type
     * variables and generic arrays throw IllegalArgumentException.
     */
    public static Class<?> getRawClass(Type type){
        if(type instanceof Class){
            return (Class) type;
        }if(type instanceof ParameterizedType){
            return getRawClass(((ParameterizedType) type).getRawType());
        }
        throw new  IllegalArgumentException("TODO");
    }

    public static boolean isBasicType(Class<?> c){

        // isPrimitive is also true for void.class.
        if(c.isPrimitive()) return true;
        if(c.equals(String.class)) return true;
        if(c.equals(Integer.class)) return true;
        if(c.equals(Long.class)) return true;
        if(c.equals(Double.class)) return true;
        if(c.equals(Float.class)) return true;
        if(c.equals(Boolean.class)) return true;
        if(c.equals(Short.class)) return true;
        if(c.equals(Character.class)) return true;
        if(c.equals(Byte.class)) return true;
        if(c.equals(Void.class)) return true;

        return false;
    }

}
