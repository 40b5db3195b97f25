// Plain stand-in for Minecraft's button, which no registry serves here.
package net.minecraft;

import java.util.function.Consumer;

public class class_4185 extends class_339 {
    private final Consumer<class_4185> action;
    private class_2561 message;

    private class_4185(class_2561 message, Consumer<class_4185> action, int x, int y, int width, int height) {
        super(x, y, width, height);
        this.message = message;
        this.action = action;
    }

    public static Builder method_46430(class_2561 message, Consumer<class_4185> action) { return new Builder(message, action); }
    public void method_25355(class_2561 message) { this.message = message; }
    @Override public void onClick() { action.accept(this); }
    @Override public void render(class_332 context) { context.method_27534(class_310.method_1551().field_1772, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF); }

    public static final class Builder {
        private final class_2561 message;
        private final Consumer<class_4185> action;
        /**
         * Width and height stay 0 until method_46434 is called, whereas the game's builder starts
         * buttons at 150 by 20.
         */
        private int x, y, width, height;

        private Builder(class_2561 message, Consumer<class_4185> action) {
            this.message = message;
            this.action = action;
        }

        public Builder method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() { return new class_4185(message, action, x, y, width, height); }
    }
}
