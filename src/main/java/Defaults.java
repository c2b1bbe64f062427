/**
 * Holds a shared, writable default player name, "Player".
 */
public class Defaults {
    public static String playerName = "Player";
}
