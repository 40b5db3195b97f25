// The stand-in game, which no registry serves here: it loads the mod through fabric.mod.json as the
// game does, joins a world, and plays one action a line from standard input, each followed by a
// client tick. Nothing is rendered: what the open screen drew is printed.
package net.minecraft;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.TreeMap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class StandInGame {
    public static void main(String[] args) throws Exception {
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        class_310 client = class_310.method_1551();
        class_746 player = new class_746(new class_634());
        class_638 world = new class_638();
        client.field_1724 = player;
        client.field_1687 = world;
        client.tick();
        System.out.println("Joined at 0, 0. Actions: tp X Z, key CODE, click X Y, drag X1 Y1 X2 Y2, scroll X Y AMOUNT, type TEXT, esc, wait SECONDS, leave, join");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        int mouseX = 0, mouseY = 0;
        for (String line; (line = in.readLine()) != null; ) {
            String[] word = line.trim().split("\\s+");
            class_437 screen = client.field_1755;
            try {
                switch (word[0]) {
                    case "tp" -> { player.x = Double.parseDouble(word[1]); player.z = Double.parseDouble(word[2]); }
                    case "key" -> client.press(Integer.parseInt(word[1]));
                    case "leave" -> { client.field_1724 = null; client.field_1687 = null; }
                    case "join" -> { client.field_1724 = player; client.field_1687 = world; }
                    case "wait" -> {
                        for (int i = 0; i < Double.parseDouble(word[1]) * 20; i++) { Thread.sleep(50); client.tick(); }
                    }
                    case "click", "drag", "scroll", "type", "esc" -> {
                        if (screen == null) { System.out.println("no screen is open"); continue; }
                        if (word[0].equals("esc")) screen.method_25419();
                        else if (word[0].equals("type")) {
                            // Sets the field's whole text at once, where the game inserts typed
                            // characters at the cursor.
                            if (screen.focused instanceof class_342 field) field.method_1852(line.strip().replaceFirst("^type ?", ""));
                            else System.out.println("no text field is focused");
                        } else {
                            mouseX = Integer.parseInt(word[1]);
                            mouseY = Integer.parseInt(word[2]);
                            if (word[0].equals("scroll")) screen.method_25401(mouseX, mouseY, 0, Double.parseDouble(word[3]));
                            else {
                                screen.method_25402(new class_11909(mouseX, mouseY, 0), false);
                                if (word[0].equals("drag")) {
                                    int toX = Integer.parseInt(word[3]), toY = Integer.parseInt(word[4]);
                                    screen.method_25403(new class_11909(toX, toY, 0), toX - mouseX, toY - mouseY);
                                    mouseX = toX;
                                    mouseY = toY;
                                }
                                screen.method_25406(new class_11909(mouseX, mouseY, 0));
                            }
                        }
                    }
                    default -> { System.out.println("unknown action: " + line); continue; }
                }
            } catch (RuntimeException e) {
                System.out.println("bad action: " + line);
                continue;
            }
            // Time moves only here and in wait, with one tick per action, unlike the game, which
            // ticks about 20 times a second on its own.
            client.tick();
            if (client.field_1755 != null) print(client.field_1755, mouseX, mouseY);
        }
    }

    private static void print(class_437 screen, int mouseX, int mouseY) {
        class_332 context = new class_332();
        screen.method_25394(context, mouseX, mouseY, 0);
        System.out.println("-- " + screen.field_22785.getString() + " --");
        for (class_332.Text text : context.texts) System.out.println(text.x() + "," + text.y() + "  " + text.text());
        Map<Integer, Integer> fills = new TreeMap<>();
        for (class_332.Fill fill : context.fills) fills.merge(fill.color(), 1, Integer::sum);
        fills.forEach((color, count) -> System.out.printf("fills #%08X: %d%n", color, count));
    }
}
