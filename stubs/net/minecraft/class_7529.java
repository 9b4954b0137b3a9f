// Stands in for the host: Minecraft's EditBoxWidget, several lines of text, and its builder.
package net.minecraft;

public class class_7529 extends class_339 {
    private String text = "";
    private int maxLength = Integer.MAX_VALUE;

    private class_7529(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public static Builder method_71507() {
        return new Builder();
    }

    public void method_44402(int maxLength) {
        this.maxLength = maxLength;
    }

    /** Cut to the max length. */
    public void method_44400(String text) {
        this.text = text.substring(0, Math.min(text.length(), maxLength));
    }

    public String method_44405() {
        return text;
    }

    @Override
    public String toString() {
        return "box «" + message.getString() + "» \"" + text.replace("\n", "\\n") + "\"";
    }

    public static class Builder {
        private int x;
        private int y;

        public Builder method_71508(int x) {
            this.x = x;
            return this;
        }

        public Builder method_71512(int y) {
            this.y = y;
            return this;
        }

        /** The placeholder shows only in an empty box, which the console does not draw. */
        public Builder method_71510(class_2561 placeholder) {
            return this;
        }

        public class_7529 method_71509(class_327 renderer, int width, int height, class_2561 message) {
            return new class_7529(x, y, width, height, message);
        }
    }
}
