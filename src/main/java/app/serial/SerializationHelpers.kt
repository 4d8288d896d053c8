/*
 * Extensions on the polymorphic serializer base that hand over directly to
 * findPolymorphicSerializer. The opt-in is needed because AbstractPolymorphicSerializer is
 * internal API.
 */
@file:OptIn(InternalSerializationApi::class)

package app.serial

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.findPolymorphicSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer

/**
 * Looks up the strategy by class name for decoding, and klassName may be null.
 */
fun <T: Any> AbstractPolymorphicSerializer<T>.decodeNonNull(decoder: CompositeDecoder, klassName: String?): DeserializationStrategy<T> =
    findPolymorphicSerializer(decoder, klassName)

/**
 * Looks up the strategy from the runtime value for encoding.
 */
fun <T: Any> AbstractPolymorphicSerializer<T>.encodeNonNull(encoder: Encoder, value: T): SerializationStrategy<T> =
    findPolymorphicSerializer(encoder, value)
