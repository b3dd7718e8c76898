// Stand-in for DataFixerUpper's Products: a group of two record fields.
package com.mojang.datafixers;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiFunction;

public class Products {
    public record P2<O, T1, T2>(RecordCodecBuilder<O, T1> first, RecordCodecBuilder<O, T2> second) {
        /**
         * Ignores instance and returns a decode-only builder that reads both fields from one JSON;
         * DataFixerUpper combines them through the instance into a builder that also encodes.
         */
        public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, BiFunction<T1, T2, R> function) {
            return new RecordCodecBuilder<>(json -> function.apply(first.decoder.apply(json), second.decoder.apply(json)));
        }
    }
}
