/*
 * Two stateless singleton result states, Generic and Interrupted, each with a private constructor
 * and a single INSTANCE. Equality is by type only and hashCode is a fixed constant, so any two
 * objects of the same state are equal and hash alike. toString gives the state's short name.
 */
package outcome;

public interface ResultState {

    public static final class GenericState implements ResultState {

        public static final outcome.ResultState.GenericState INSTANCE = new outcome.ResultState.GenericState();

        private GenericState() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof outcome.ResultState.GenericState)) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            // A constant hash matches the type-only equals above.
            return 765309629;
        }

        @Override
        public String toString() {
            return "Generic";
        }
    }

    public static final class InterruptedState implements ResultState {

        public static final outcome.ResultState.InterruptedState INSTANCE = new outcome.ResultState.InterruptedState();

        private InterruptedState() {
        }

        /**
         * Mirrors GenericState: type-only equality with its own fixed hash.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof outcome.ResultState.InterruptedState)) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            return 946009128;
        }

        @Override
        public String toString() {
            return "Interrupted";
        }
    }
}
