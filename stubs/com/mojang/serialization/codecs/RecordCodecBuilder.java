// Stand-in for DataFixerUpper's RecordCodecBuilder: decodes a record field by field from a JSON object.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;

import java.util.function.Function;

public class RecordCodecBuilder<O, F> {
    public final Function<JsonObject, F> decoder;

    public RecordCodecBuilder(Function<JsonObject, F> decoder) { this.decoder = decoder; }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        // Decodes JSON objects only; the real record codec also encodes and accepts any
        // DynamicOps.
        return json -> record.decoder.apply(json.getAsJsonObject());
    }

    public static class Instance<O> {
        public <T1, T2> Products.P2<O, T1, T2> group(RecordCodecBuilder<O, T1> first, RecordCodecBuilder<O, T2> second) {
            return new Products.P2<>(first, second);
        }
    }
}
