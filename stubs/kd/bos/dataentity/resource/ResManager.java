package kd.bos.dataentity.resource;

// Stand-in for the host's resource manager: no translations here, so the default text is returned.
public class ResManager {
    public static String loadKDString(String text, String resId, String system, Object... args) {
        return text;
    }
}
