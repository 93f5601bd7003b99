/*
 * Runs SubnetPinger over the loopback block and reads the commands it issued back from
 * ShellCommand's log lines, then checks that ShellCommand refuses anything but a loopback ping.
 * Both tests clear ShadowLog first, so only the lines of that test are counted.
 */
package cn.do_.ping;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import cn.braretro.shell.ShellCommand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Loopback only: every address here is in 127.0.0.0/8.
 */
@RunWith(RobolectricTestRunner.class)
public class SubnetPingerTest {

    @Test
    public void pingsEveryOtherLoopbackHostWithItsTimeouts() {
        ShadowLog.clear();
        new SubnetPinger("127.0.0.9", 200).pingSubnet(new byte[]{127, 0, 0, 1}, 3000, 100);

        List<String> commands = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShellCommand")) {
            assertTrue(item.msg, item.msg.startsWith("exec: "));
            // Each line reads "exec: <command> -> …"; substring(6) drops the "exec: " prefix and
            // cutting at " -> " drops the rest.
            commands.add(item.msg.substring(6, item.msg.indexOf(" -> ")));
        }
        // 127.0.0.0 to 127.0.0.254 without the scanned address (.1) and the local one (.9).
        assertEquals(253, commands.size());
        assertEquals("ping -c 1 -w 3 127.0.0.0", commands.get(0));
        assertEquals("ping -c 1 -w 3 127.0.0.2", commands.get(1));
        // Index 8 is .10: .0 and .2 through .8 take indices 0 to 7, and .9 is skipped.
        assertEquals("ping -c 1 -w 3 127.0.0.10", commands.get(8));
        // 255 addresses from .0 to .254, less the two skipped, leave 253, so the last index is
        // 252.
        assertEquals("ping -c 1 -w 3 127.0.0.254", commands.get(252));
    }

    @Test
    public void shellCommandRefusesAnythingButALoopbackPing() {
        ShadowLog.clear();
        // A non-loopback address, a command chained after a loopback ping, and a command that is
        // not a ping all return -1.
        assertEquals(-1, ShellCommand.exec(new String[]{"ping -c 1 -w 1 192.0.2.1"}, 0));
        assertEquals(-1, ShellCommand.exec(new String[]{"ping -c 1 127.0.0.1; ls"}, 0));
        assertEquals(-1, ShellCommand.exec(new String[]{"ls /"}, 0));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShellCommand")) {
            assertTrue(item.msg, item.msg.startsWith("refused: "));
        }
        // Exactly one "refused: " line per refused command, three in all.
        assertEquals(3, ShadowLog.getLogsForTag("ShellCommand").size());
    }
}
