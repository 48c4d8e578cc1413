// Stand-in for Tika's Translator: only what this project uses (the type).
package org.apache.tika.language.translate;

public interface Translator {
}
