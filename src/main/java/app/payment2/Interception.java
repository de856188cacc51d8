/*
 * Models a two-state result, intercepted or not, as an interface with two singleton
 * implementations. Each class has a private constructor and one shared INSTANCE; equality is by
 * class, so any two objects of the same class compare equal and share a fixed hash code.
 */
package app.payment2;

interface Interception {

    final class NotIntercepted implements Interception {
        public static final NotIntercepted INSTANCE = new NotIntercepted();
        private NotIntercepted() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof NotIntercepted)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed hash stays consistent with equals, since all instances of this class compare
            // equal.
            return -674666134;
        }

        @Override
        public String toString() {
            return "NotIntercepted";
        }
    }

    final class Intercepted implements Interception {
        public static final Intercepted INSTANCE = new Intercepted();
        private Intercepted() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Intercepted)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 1705740549;
        }

        @Override
        public String toString() {
            return "Intercepted";
        }
    }

}
