package privacy.information

/** The privacy-information screen's graph. */
interface PrivacyInformationComponent
