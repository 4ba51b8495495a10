/* engine stand-in: being written */
