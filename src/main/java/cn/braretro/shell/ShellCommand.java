package cn.braretro.shell;

import java.io.IOException;
import java.util.regex.Pattern;

import cn.braretro.log.Logger;

/**
 * Runs shell commands and waits for them. It runs nothing but a ping to a loopback address
 * (127.0.0.0/8): any other command or target is refused and never started.
 */
public final class ShellCommand {
    private static final String TAG = "ShellCommand";

    private static final Pattern LOOPBACK_PING =
            Pattern.compile("ping( -[cwW] \\d+)* 127(\\.(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)){3}");

    /**
     * Runs the commands in turn. A timeoutMs above 0 limits the wait for each; 0 waits until it
     * ends. An interrupt of the calling thread cuts the running command short. Returns the last
     * exit code, or -1 when a command is refused, cannot start, times out or is interrupted.
     */
    public static int exec(String[] commands, int timeoutMs) {
        int code = -1;
        for (String command : commands) {
            if (command == null || !LOOPBACK_PING.matcher(command).matches()) {
                Logger.debug(TAG, "refused: " + command);
                return -1;
            }
            code = run(command.split(" "), timeoutMs);
            Logger.debug(TAG, "exec: " + command + " -> " + code);
        }
        return code;
    }

    private static int run(String[] args, int timeoutMs) {
        Process process = null;
        try {
            process = new ProcessBuilder(args).redirectErrorStream(true).start();
            if (timeoutMs <= 0) {
                return process.waitFor();
            }
            long deadline = System.nanoTime() + timeoutMs * 1000000L;
            while (true) {
                try {
                    return process.exitValue();
                } catch (IllegalThreadStateException running) {
                    if (System.nanoTime() - deadline >= 0) {
                        return -1;
                    }
                    Thread.sleep(10);
                }
            }
        } catch (IOException e) {
            return -1;
        } catch (InterruptedException e) {
            // The interrupt ends this command only; the flag stays cleared so the next one runs.
            return -1;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
