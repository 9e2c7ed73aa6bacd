package eu.telridor.dutils.tools;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The dragon's actions wait for each other through startAndJoin. */
public class ThreadsTest {

    @Test
    public void startAndJoinReturnsAfterTheWorkIsDone() {
        final boolean[] done = {false};
        Threads.startAndJoin(new Thread(() -> {
            Threads.sleep(50);
            done[0] = true;
        }));
        assertTrue(done[0]);
    }
}
