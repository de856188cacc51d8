/*
 * Contract for launching a process by id on a FragmentManager as a coroutine, plus LaunchState
 * with two stateless singleton results, Started and Error. Each state has a private constructor
 * and one INSTANCE, so callers can compare against INSTANCE or test the type.
 */
package app.payment;

import androidx.fragment.app.FragmentManager;

import kotlin.coroutines.Continuation;

public interface ProcessLauncher {
    Object launchProcess(FragmentManager host, String processId, Continuation continuation);

    public interface LaunchState {

        public final class StartedState implements LaunchState {

            public static final StartedState INSTANCE = new StartedState();

            private StartedState() {
            }

            /**
             * Any StartedState equals any other; with the constructor private, INSTANCE is in
             * practice the only one.
             */
            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof StartedState)) {
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public int hashCode() {
                // A fixed value keeps hashCode consistent with the type-only equals.
                return 1550923908;
            }

            @Override
            public String toString() {
                return "Started";
            }
        }

        public final class ErrorState implements LaunchState {

            public static final ErrorState INSTANCE = new ErrorState();

            private ErrorState() {
            }

            /**
             * Same type-only equality and fixed-hash scheme as StartedState.
             */
            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof ErrorState)) {
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public int hashCode() {
                return 1365176011;
            }

            @Override
            public String toString() {
                return "Error";
            }
        }
    }
}
