/*
 * Applies one untyped adapter to rawType and to every subtype of it. create returns null for
 * unrelated types so Gson keeps searching. For matching types it wraps the adapter: reads are
 * checked against the requested raw type, and writes pass straight through.
 */
package json.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class TypeHierarchyAdapterFactory implements TypeAdapterFactory {
    public final Class rawType;
    public final TypeAdapter typeAdapter;

    public TypeHierarchyAdapterFactory(Class object, TypeAdapter typeAdapter) {
        rawType = object;
        this.typeAdapter = typeAdapter;
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        final Class<? super T> typeToken2 = typeToken.getRawType();
        // With rawType Number, a request for Integer matches and a request for String gets null;
        // if the adapter then reads a Long for the Integer request, the read fails with "Expected
        // a java.lang.Integer but was java.lang.Long".
        return !rawType.isAssignableFrom(typeToken2) ? null : new TypeAdapter() {
            @Override
            public final Object read(JsonReader jsonReader) throws IOException {
                Object res = typeAdapter.read(jsonReader);
                // A null result is returned without the type check.
                if (res != null && !typeToken2.isInstance(res)) {
                    throw new com.google.gson.JsonSyntaxException(
                            "Expected a "
                                    + typeToken2.getName()
                                    + " but was "
                                    + res.getClass().getName());
                }
                return res;
            }

            @Override
            public final void write(JsonWriter jsonWriter, Object object) throws IOException {
                typeAdapter.write(jsonWriter, object);
            }
        };
    }

    @Override
    public final String toString() {
        return "Factory[typeHierarchy=" + rawType.getName() + ",adapter=" + typeAdapter + "]";
    }
}
