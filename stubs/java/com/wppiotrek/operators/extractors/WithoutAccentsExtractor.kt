// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.extractors

import java.text.Normalizer

/** Strips diacritics, so "é" becomes "e". */
object WithoutAccentsExtractor : Extractor<String, String> {
    private val marks = Regex("\\p{Mn}+")

    override fun from(item: String): String =
        Normalizer.normalize(item, Normalizer.Form.NFD).replace(marks, "")
}
