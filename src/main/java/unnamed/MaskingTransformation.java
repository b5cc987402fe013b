/*
 * A password-style transformation that shows every character as the first character of maskChar
 * while keeping the source length, so maskChar must be non-empty. Example: the source "abc" with
 * "*" displays "***".
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class MaskingTransformation extends PasswordTransformationMethod {
    public String maskChar;

    public MaskingTransformation(String maskChar) {
        this.maskChar = maskChar;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedSequence(source);
    }

    public class MaskedSequence implements CharSequence {
        public CharSequence source;

        public MaskedSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public char charAt(int index) {
            return MaskingTransformation.this.maskChar.charAt(0);
        }

        @Override
        public int length() {
            return this.source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Sub-ranges stay masked by wrapping the matching slice of the source.
            return new MaskedSequence(this.source.subSequence(start, end));
        }
    }
}
