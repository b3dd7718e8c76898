// Stand-in for DataFixerUpper's MapCodec: decodes one field of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public class MapCodec<A> {
    private final Function<JsonObject, A> decoder;

    public MapCodec(Function<JsonObject, A> decoder) { this.decoder = decoder; }

    /**
     * The getter is ignored, unlike DataFixerUpper, which keeps it for encoding.
     */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(decoder); }
}
