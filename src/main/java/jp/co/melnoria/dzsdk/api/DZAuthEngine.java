package jp.co.melnoria.dzsdk.api;

import java.util.Map;
import java.util.NavigableSet;
import java.util.Objects;
import java.util.function.Consumer;

import app.auth.AuthEngineImpl;

/**
 * The face authentication engine. It is configured, initialized, preflighted, and then runs while
 * at least one of its usages is asserted; results go to each usage's callback.
 */
public interface DZAuthEngine {

    void configure(Configuration configuration);

    void configureAdvanced(AdvancedConfiguration[] configurations) throws UnsupportedAdvancedDZAuthEngineConfigurations;

    EngineUsage createEngineUsage(String label, DZAuthenticationResultCallback callback);

    Configuration getConfiguration();

    HostApplicationEventFeeder getHostApplicationEventFeeder();

    StaticParameters getStaticParameters();

    void initialize(Consumer<DZEnginePreflightChecklist> success, Consumer<Throwable> failure);

    boolean isConfigured();

    boolean isInitialized();

    boolean isReady();

    boolean isSpinning();

    boolean isTransitioning();

    void preflight(Runnable success, Consumer<Throwable> failure);

    /** The engine's configuration of a variant. */
    interface Configuration {
        interface Builder {
            Configuration build();
        }
    }

    /** Tuning beyond the configuration; an engine accepts only the kinds it knows. */
    interface AdvancedConfiguration {
    }

    /** A claim on the running engine; the engine runs while any usage is asserted. */
    interface EngineUsage {
        void assertUsage(Runnable success, Consumer<Throwable> failure);

        boolean asserted();

        void deassertUsage(Runnable success, Consumer<Throwable> failure);
    }

    /** Lets the host application tell the engine that the user is using the device. */
    interface HostApplicationEventFeeder {
        void notifyDeviceTouchDetected();

        void notifyKeyboardUsageDetected();
    }

    /** Parameters fixed when an engine instance is made. */
    interface StaticParameters {
        NavigableSet<AuxiliaryAuthenticationParameter> getEnabledAuxiliaryAuthentications();

        EngineVariant getEngineVariant();

        Map<String, Object> getExperimentalParameters();
    }

    enum EngineVariant {
        DZSDK_Mainline_V0410
    }

    /** Signals used besides the face. */
    enum AuxiliaryAuthenticationKind {
        WIFI,
        DEEMED_DISTANCE
    }

    /** One auxiliary authentication with its optional parameter; ordered by kind. */
    final class AuxiliaryAuthenticationParameter implements Comparable<AuxiliaryAuthenticationParameter> {
        public final AuxiliaryAuthenticationKind kind;
        public final Class parameterClass;
        public final Object parameter;

        private AuxiliaryAuthenticationParameter(AuxiliaryAuthenticationKind kind, Class parameterClass, Object parameter) {
            this.kind = kind;
            this.parameterClass = parameterClass;
            this.parameter = parameter;
        }

        public static AuxiliaryAuthenticationParameter of(AuxiliaryAuthenticationKind kind) {
            return new AuxiliaryAuthenticationParameter(kind, null, null);
        }

        public static AuxiliaryAuthenticationParameter of(AuxiliaryAuthenticationKind kind, Class parameterClass, Object parameter) {
            return new AuxiliaryAuthenticationParameter(kind, parameterClass, parameter);
        }

        @Override
        public int compareTo(AuxiliaryAuthenticationParameter other) {
            return kind.compareTo(other.kind);
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof AuxiliaryAuthenticationParameter)) return false;
            final AuxiliaryAuthenticationParameter that = (AuxiliaryAuthenticationParameter) o;
            return kind == that.kind && Objects.equals(parameterClass, that.parameterClass)
                    && Objects.equals(parameter, that.parameter);
        }

        @Override
        public int hashCode() {
            return Objects.hash(kind, parameterClass, parameter);
        }

        @Override
        public String toString() {
            return "AuxiliaryAuthenticationParameter(kind=" + kind
                    + (parameterClass != null ? ", parameterClass=" + parameterClass.getSimpleName() + ", parameter=" + parameter : "")
                    + ")";
        }
    }

    /** The engine variant V0410 of the mainline: its builders. */
    final class MainlineV0410Variant {
        private MainlineV0410Variant() {
        }

        public static StaticParameterBuilderV0410 staticParameterBuilder() {
            return new AuthEngineImpl.StaticParametersImpl.StaticParametersBuilder();
        }

        public static Configuration.Builder configurationBuilder() {
            return new AuthEngineImpl.EngineConfiguration.EngineConfigurationBuilder();
        }

        public interface StaticParameterBuilderV0410 {
            StaticParameterBuilderV0410 useAuxiliaryAuthentication(AuxiliaryAuthenticationKind kind);

            StaticParameterBuilderV0410 useAuxiliaryAuthentication(AuxiliaryAuthenticationKind kind, Class parameterClass, Object parameter);

            StaticParameterBuilderV0410 addExperimentalParameter(String key, Object value);

            StaticParameterBuilderV0410 clearExperimentalParameter(String key);

            StaticParameterBuilderV0410 unuseAllAuxiliaryAuthentication();

            StaticParameterBuilderV0410 useDefaultAuxiliaryAuthentications();

            StaticParameters build();
        }
    }

    /** Thrown for advanced configurations the engine does not accept; they are listed. */
    final class UnsupportedAdvancedDZAuthEngineConfigurations extends Exception {
        public final Object[] configurations;

        public UnsupportedAdvancedDZAuthEngineConfigurations(Object[] configurations) {
            this("unsupported advanced configurations", configurations);
        }

        public UnsupportedAdvancedDZAuthEngineConfigurations(String message, Object[] configurations) {
            super(message + ": " + java.util.Arrays.toString(configurations));
            this.configurations = configurations;
        }
    }
}
