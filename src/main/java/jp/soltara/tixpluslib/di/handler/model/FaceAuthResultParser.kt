package jp.soltara.tixpluslib.di.handler.model

import com.google.gson.JsonParser

/**
 * Reads the JSON summary of an authentication result (fields result, reason, score,
 * registeredFaceCount, faceCount); absent fields are null. Malformed JSON throws.
 */
class FaceAuthResultParser {
    fun parseFaceAuthResult(json: String): FaceAuthResult {
        val obj = JsonParser.parseString(json).asJsonObject
        fun field(name: String) = obj.get(name)?.takeIf { !it.isJsonNull }
        return FaceAuthResult(
            result = field("result")?.asString,
            reason = field("reason")?.asString,
            score = field("score")?.asDouble,
            registeredFaceCount = field("registeredFaceCount")?.asInt,
            faceCount = field("faceCount")?.asInt
        )
    }
}
