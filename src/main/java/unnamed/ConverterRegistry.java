package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import androidx.annotation.NonNull;

/**
 * Keeps {@link ResourceDecoder}s grouped under string keys, searched in key order.
 */
public class ConverterRegistry {
    /**
     * The order of keys is the search order. Each key maps to its entries, which are searched in
     * list order.
     */
    public final List<String> keys = new ArrayList<>();
    public final Map<String, List<ConverterEntry<?, ?>>> convertersByKey = new HashMap<>();

    @SuppressWarnings("unchecked")
    public synchronized <T, R> void register(
            @NonNull String key,
            @NonNull ResourceDecoder<T, R> converter,
            @NonNull Class<T> dataClass,
            @NonNull Class<R> resourceClass
    ) {
        getOrCreateList(key).add(new ConverterEntry<>(dataClass, resourceClass, converter));
    }

    /**
     * Results come in key order, then entry order within each key. Entries added with
     * registerFirst lead their key.
     */
    @NonNull
    public synchronized <T, R> List<ResourceDecoder<T, R>> findConverters(
            @NonNull Class<T> dataClass,
            @NonNull Class<R> resourceClass
    ) {
        List<ResourceDecoder<T, R>> result = new ArrayList<>();
        for (String key : keys) {
            List<ConverterEntry<?, ?>> entries = convertersByKey.get(key);
            // Keys added through reorderKeys without any registration have no list and are
            // skipped.
            if (entries == null) continue;
            for (ConverterEntry<?, ?> entry : entries) {
                if (entry.accepts(dataClass, resourceClass)) {
                    @SuppressWarnings("unchecked")
                    ResourceDecoder<T, R> decoder = (ResourceDecoder<T, R>) entry.converter;
                    result.add(decoder);
                }
            }
        }
        return result;
    }

    /**
     * Returns the entry list for the given key, registering the key and creating the list if absent.
     */
    @NonNull
    public final synchronized List<ConverterEntry<?, ?>> getOrCreateList(@NonNull String key) {
        if (!keys.contains(key)) {
            keys.add(key);
        }
        List<ConverterEntry<?, ?>> entries = convertersByKey.get(key);
        if (entries == null) {
            entries = new ArrayList<>();
            convertersByKey.put(key, entries);
        }
        return entries;
    }

    /**
     * Returns the distinct output classes of all entries accepting the given data and resource
     * type.
     */
    @NonNull
    public synchronized <T, R> List<Class<R>> findTargetTypes(
            @NonNull Class<T> dataClass,
            @NonNull Class<R> resourceClass
    ) {
        List<Class<R>> result = new ArrayList<>();
        for (String key : keys) {
            List<ConverterEntry<?, ?>> entries = convertersByKey.get(key);
            if (entries == null) continue;
            for (ConverterEntry<?, ?> entry : entries) {
                // Deduplicated by output class, keeping the order of first occurrence.
                if (entry.accepts(dataClass, resourceClass) && !result.contains(entry.outputType)) {
                    @SuppressWarnings("unchecked")
                    Class<R> outputType = (Class<R>) entry.outputType;
                    result.add(outputType);
                }
            }
        }
        return result;
    }

    /**
     * Adds the converter in the first position for the given key.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T, R> void registerFirst(
            @NonNull String key,
            @NonNull ResourceDecoder<T, R> converter,
            @NonNull Class<T> inputType,
            @NonNull Class<R> outputType
    ) {
        getOrCreateList(key).add(0, new ConverterEntry<>(inputType, outputType, converter));
    }

    /**
     * Puts the given keys first, followed by the previously known keys not among them.
     */
    public synchronized void reorderKeys(@NonNull List<String> keys) {
        // Copied first because this.keys is cleared next. Unknown keys in the argument are added
        // too. For example, old [a,b,c] with reorderKeys([c,x]) gives [c,x,a,b].
        List<String> reversed = new ArrayList<>(this.keys);
        this.keys.clear();
        for (String key : keys) {
            this.keys.add(key);
        }
        for (String key : reversed) {
            if (!keys.contains(key)) this.keys.add(key);
        }
    }

    /**
     * A single converter together with its input and output classes.
     *
     * @param <T> The input class.
     * @param <R> The output class.
     */
    public static class ConverterEntry<T, R> {
        public final Class<T> inputType;
        public final Class<R> outputType;
        public final ResourceDecoder<T, R> converter;

        public ConverterEntry(
                @NonNull Class<T> inputType,
                @NonNull Class<R> outputType,
                ResourceDecoder<T, R> converter
        ) {
            this.inputType = inputType;
            this.outputType = outputType;
            this.converter = converter;
        }

        /**
         * Returns true if this entry takes the given data class and produces a subtype of the
         * given resource class.
         *
         * @param dataClass The data class we want to convert from.
         * @param resourceClass The resource class we want to convert to.
         */
        public boolean accepts(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
            // The input type must be a supertype of dataClass, and the output a subtype of
            // resourceClass. For example, an Object-to-String entry accepts (Integer,
            // CharSequence).
            return inputType.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(outputType);
        }

    }
}
