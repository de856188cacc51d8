package privacy.information

import destination.PrivacyDestination

/** Brings the [information] destination into the privacy-information graph. */
class InformationModule(val information: PrivacyDestination.Information)
